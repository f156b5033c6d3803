/*
 * Plain holder pairing a list of session records with three counts and a label.
 */
package analytics.store;

import java.util.List;

public class SessionList {
  public int total;

  public int count;

  public int limit;

  public List<SessionRecord2> sessions;
  public String label;
}
