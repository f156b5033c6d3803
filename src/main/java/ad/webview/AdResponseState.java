/*
 * Pairs an ad response with the status its renderer ended on, plus display data filled in after
 * construction. The nested callback type carries only the response a renderer is given.
 */
package ad.webview;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

/** An ad response with the status its renderer ended with (-2 shown, 0 error, 2 not detected, 3 no fill). */
public class AdResponseState {
    public final AdResponseParcel response;
    /**
     * Fixed at construction. BaseRenderer reads it from getLoadStatus at the moment its web view
     * reports back.
     */
    public final int loadStatus;
    /** The web view the ad is shown in, and its timing: when its response started, its delay and pause. */
    public AdWebView webView;
    /**
     * Unlike the response and status, these four are mutable and start at null, 0 and false until
     * set elsewhere.
     */
    public long startTime;
    public long delay;
    public boolean paused;

    public AdResponseState(AdResponseParcel response, int loadStatus) {
        this.response = response;
        this.loadStatus = loadStatus;
    }

    /** The response a renderer is given to render. */
    public static class AdResponseStateCallback {
        public final AdResponseParcel response;

        public AdResponseStateCallback(AdResponseParcel response) {
            this.response = response;
        }
    }
}
