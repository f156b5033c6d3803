/*
 * Plain mutable holder of six string fields, with no behavior.
 */
package analytics.store;

public class SessionInfo {

  public String appKey;
  public String appVersion;
  public String platform;
  public String osVersion;
  public String locale;
  public String deviceModel;

}
