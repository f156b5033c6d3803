/*
 * Starts the web view load and reports success at once, without waiting for the page to finish
 * loading.
 */
package ad.webview;

import android.content.Context;

/** Loads the response's page into the ad web view and reports the ad shown. */
public class DefaultRenderer extends BaseRenderer {
    public DefaultRenderer(Context context, AdResponseState.AdResponseStateCallback responseState, AdWebView adWebView, AdRendererFactory.RendererListener rendererListener) {
        super(context, responseState, adWebView, rendererListener);
    }

    @Override
    public void startLoad() {
        adWebView.loadDataWithBaseURL(adResponse.h, adResponse.i, "text/html", "UTF-8", null);
        onResponse(adWebView, true);
    }

    @Override
    public int getLoadStatus() {
        // Same status that ExpandedRenderer returns; ErrorRenderer returns 0.
        return -2;
    }
}
