/*
 * Never instantiated; it only scopes the callback interface through which overlays report.
 */
package ad.webview;

/** An ad's full-screen overlay. */
public final class Overlay {
    private Overlay() {}

    /** Told how an overlay ended. */
    public interface OverlayCallback {
    }
}
