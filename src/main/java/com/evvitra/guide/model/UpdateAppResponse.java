/*
 * Result of an app update check: a version number and whether the update is forced.
 */
package com.evvitra.guide.model;

public class UpdateAppResponse {

  public boolean getIsForceUpdate() {
    return IsForceUpdate;
  }

  public int getVersion() {
    return version;
  }

  public void setIsForceUpdate(boolean isForceUpdate) {
    IsForceUpdate = isForceUpdate;
  }

  public void setVersion(int version) {
    this.version = version;
  }


  public boolean IsForceUpdate;
  public int version;
}
