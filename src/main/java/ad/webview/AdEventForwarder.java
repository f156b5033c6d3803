/*
 * Relays ad lifecycle events to the current sink, which is cast to AdController, reading it under
 * one shared lock. An overlay callback, when set, takes priority for dismiss and failure. It
 * receives a single result code and is then cleared, so later dismissals reach the sink, and later
 * failures are dropped.
 */
package ad.webview;

import ads.client.sdk.ad.nativead.loader.AdController;

/**
 * Forwards ad events to the current listener while holding a lock.
 */
@KeepAnnotation
public final class AdEventForwarder extends MediationAdListener.AdEventCallbacks {
    /**
     * Shared by every handler, so dispatch and the one-shot overlay hand-off never interleave.
     */
    public final Object lock = new Object();
    /**
     * One-shot: both handlers that use it null it after completing it.
     */
    public Overlay.OverlayCallback rendererListener;
    public AdEventSink listener;

    @Override
    public void onAdOpened() {
        synchronized (lock) {
            // Snapshot taken inside the lock; a null sink simply drops the event.
            AdEventSink listener = this.listener;
            if (listener != null) {
                ((AdController) listener).onAdOpened();
            }
        }
    }

    @Override
    public void onAdLeftApplication() {
        synchronized (lock) {
            AdEventSink listener = this.listener;
            if (listener != null) {
                ((AdController) listener).onAdLeftApplication();
            }
        }
    }

    @Override
    public void onAdPaused() {
        synchronized (lock) {
            AdEventSink listener = this.listener;
            if (listener != null) {
                ((AdController) listener).onAdPaused();
            }
        }
    }

    @Override
    public void onAdClosed() {
        synchronized (lock) {
            AdEventSink listener = this.listener;
            if (listener != null) {
                ((AdController) listener).onAdClosed();
            }
        }
    }

    @Override
    public void onAdDismissed() {
        synchronized (lock) {
            // A pending overlay consumes the dismissal with result 0, and the sink is not told.
            if (rendererListener != null) {
                ((OverlayResultCallback) rendererListener).complete(0);
                rendererListener = null;
                return;
            }

            AdEventSink listener = this.listener;
            if (listener != null) {
                ((AdController) listener).onAdDismissed();
            }
        }
    }

    @Override
    public void onAdFailed(int error) {
        synchronized (lock) {
            if (rendererListener != null) {
                int result;
                // Error code 3 maps to result 1, and any other code maps to 2; failures never
                // reach the sink.
                if (error == 3) {
                    result = 1;
                } else {
                    result = 2;
                }

                ((OverlayResultCallback) rendererListener).complete(result);
                rendererListener = null;
            }
        }
    }
}
