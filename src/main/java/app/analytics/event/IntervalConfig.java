/*
 * Declares a class with no fields, built from an interval in seconds.
 */
package app.analytics.event;

public class IntervalConfig {

    public IntervalConfig(int intervalSeconds) {

    }
}
