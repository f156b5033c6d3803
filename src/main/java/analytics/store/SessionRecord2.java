/*
 * Mutable record for one session: counters, start time, identifier, event entries, two free-form
 * strings, a raw property map and a flush count, with no behavior.
 */
package analytics.store;

import com.flurry.sdk.in;

import java.util.List;
import java.util.Map;

/**
 * Session record internal pojo
 */
public class SessionRecord2 {

  public int eventCount;
  public int errorCount;
  public long startTime;
  public String sessionId;

  public List<ReportEntry> events;
  public in agent;

  public String extraInfo;
  public String extraData;

  public Map properties;
  public int flushCount;
}
