/*
 * Watches a passback page in a WebView. A page start at the network's passback URL marks the
 * detector finished under the detector's monitor. Every finished page load runs the detector.
 */
package ad.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches a passback page: when it goes to the network's passback URL the network had no fill and
 * the detector finishes; when a page is loaded the detector starts looking for a drawn ad.
 */
public class AdDetectorWebViewClient extends WebViewClient {
    public final AdDetector detector;
    public final AdWebView adWebView;
    public final String passbackUrl;

    public AdDetectorWebViewClient(AdDetector detector, AdWebView adWebView, String passbackUrl) {
        this.detector = detector;
        this.adWebView = adWebView;
        this.passbackUrl = passbackUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Matches by prefix, so the passback URL with a query or path appended still counts. Both
        // values are null-checked because either may be missing.
        if (passbackUrl != null && url != null && url.startsWith(passbackUrl)) {
            // Locks the detector itself, so the write shares one monitor with any code that
            // synchronizes on it.
            synchronized (detector) {
                detector.finished = true;
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every finished page, including the passback page itself.
        detector.run();
    }
}
