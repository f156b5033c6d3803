/*
 * Adds complete(int), which takes a result code, to the overlay callback marker.
 */
package ad.webview;

/** Takes the result an overlay ended with: 0 dismissed, 1 no fill, 2 another error. */
public interface OverlayResultCallback extends Overlay.OverlayCallback {
    void complete(int result);
}
