/*
 * Callback receiving the ad web view together with response header pairs.
 */
package ad.webview;

import java.util.Map;

@KeepAnnotation
public interface AdLoadListener {
    void onAdResponse(AdWebView view, Map<String, String> headers);
}
