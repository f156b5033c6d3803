/*
 * Forwards an ad event map to the sink as an app event, passing the "name" entry and the "info"
 * entry, which may be null.
 */
package ad.webview;

import java.util.Map;

import ads.common.logging.AdLog;

@KeepAnnotation
public final class AppEventHandler implements AdLoadListener {

    public final AdOptions sink;

    public AppEventHandler(AdOptions appEventListener) {
        this.sink = appEventListener;
    }

    @Override
    public void onAdResponse(AdWebView ad, Map<String, String> map) {
        String name = map.get("name");
        // A missing name is only logged, and the sink is not called.
        if (name == null) {
            AdLog.logInfo("App event with no name parameter.");
        } else {
            this.sink.onAppEvent(name, map.get("info"));
        }
    }
}
