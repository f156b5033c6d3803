/*
 * Holds one static resume time; it is volatile, so a write on one thread is seen by readers on
 * other threads.
 */
package analytics.store;

/** Times of the current session kept across its parts. */
public final class SessionTimes {
    /** When the session last resumed. */
    public static volatile long resumeTime;

    private SessionTimes() {
    }
}
