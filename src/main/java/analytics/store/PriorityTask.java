package analytics.store;

abstract public class PriorityTask extends Action {

  /**
   * Nothing in this class changes the counter; subclasses and callers maintain it.
   */
  public int attempts;

  /**
   * Does nothing by default.
   */
  public void reset() {
  }
}
