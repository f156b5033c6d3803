/*
 * Mutable input from which SessionReport builds its binary record; the encoder reads the fields
 * from reportId through errorCount. Numeric fields left unset are written as their -1 defaults,
 * while subTypeCode defaults to 0 and hasErrors to false. reportId, agentVersion, platform and
 * extraInfo go through writeUTF unconditionally, so they must be non-null.
 */
package analytics.store;

import android.location.Location;

import java.util.List;
import java.util.Map;

/**
 * This bean object is used to construct a SessionReport
 */
public class SessionReportData {

  public String reportId;
  public Map<String, String> headers;
  public String apiKey;
  public String platformVersion;
  public Map<String, String> metaHeaders;
  public String agentVersion;
  public String platform;
  public String extraInfo;
  public Location location;
  public Long optionalTimestamp;
  public Map<String, EventCounter> eventsBank;
  public List<EventRecord> events;
  public List<CrashReport> errorLog;

  public long startTime = -1L;
  public long elapsedTime = -1L;
  public long duration = -1L;

  public int typeCode = -1;
  public int subTypeCode = 0;
  public int reportIndex = -1;

  public byte flags = -1;
  public boolean hasErrors = false;
  /**
   * The encoder writes this total even when the 160000-byte cap stores fewer error records.
   */
  public int errorCount = -1;

  /**
   * Agent and device details of a new session (NewSessionTask).
   */
  public String sdkVersion;
  public long endTime;
  public long timestamp;
  public String agentKey;
  public String idSource;
  public String idValue;
  public Map<String, String> params;
  public String locale;
  public String timeZone;
  public int sessionIndex;
  public int orientation;
  public String userId;
  public Map<String, String> config;
  public int reserved;
  public String originName;
  public String originVersion;
  public Map<String, String> originParams;
  public Map<String, String> sessionProperties;
  public Map<String, String> launchParams;
  public int sessionFlags;
  public int appState;

}
