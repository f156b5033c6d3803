/*
 * Delivers integer signals to an ad session.
 */
package ad.webview;

/** An ad session: hears the signals (such as a broadcast the SDK listens for) that bear on its ads. */
public interface AdSession {
    void onSignal(int signal);
}
