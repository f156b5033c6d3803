package analytics.store;

abstract public class PriorityTask extends Action {

  /**
   * Nothing in this class changes the counter; subclasses and callers maintain it.
   */
  public int attempts;

  /**
   * Lower values run first (PriorityComparator).
   */
  public int priority;

  /**
   * Does nothing by default.
   */
  public void reset() {
  }

  /**
   * Called by TaskExecutor.cancel; does nothing by default.
   */
  public void cancel() {
  }
}
