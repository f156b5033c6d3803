/*
 * Abstract field holder for session flags, counters, start time and keys; declares no methods.
 */
package analytics.store;

public abstract class SessionState {

  public int flags;

  public int count;

  public long startedAt;

  public boolean active;

  public String token;

  public String sessionKey;
}
