/*
 * Serializable record of one tour purchase: the tour id, device id, OS, version string and an
 * integer date, each with a plain getter and setter and no derived logic.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class TourPurchased implements Serializable {

  public int getDate() {
    return date;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getOs() {
    return os;
  }

  public int getTourId() {
    return tourId;
  }

  public String getVer() {
    return ver;
  }

  public void setDate(int date) {
    this.date = date;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setOs(String os) {
    this.os = os;
  }

  public void setTourId(int tourId) {
    this.tourId = tourId;
  }

  public void setVer(String ver) {
    this.ver = ver;
  }

  public String deviceId;
  public String os;
  /**
   * Held as an int, so it is limited to the 32-bit signed range.
   */
  public int date;
  public String ver;
  public int tourId;
}
