/*
 * Holds the StateEvent type; the private constructor keeps StateMonitor itself uninstantiable.
 */
package ad.webview;

/** Watches an ad's on-screen state. */
public final class StateMonitor {
    private StateMonitor() {}

    /** A change of the ad's on-screen state. */
    public static class StateEvent {
    }
}
