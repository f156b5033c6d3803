/*
 * Plain holder grouping a duration, a timestamp and three related state objects.
 */
package analytics.store;

public class Snapshot {

  public long duration;
  public long timestamp;
  public FlagHolder state;
  public SessionList list;
  public SnapshotDetails info;
}
