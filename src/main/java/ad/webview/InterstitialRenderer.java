/*
 * Adds nothing to DefaultRenderer: adSession and adTracker are taken but not kept, so loading and
 * status are the default ones.
 */
package ad.webview;

import android.content.Context;

/** Renders an interstitial's page into its ad web view, as the default renderer does. */
public class InterstitialRenderer extends DefaultRenderer {
    public InterstitialRenderer(Context context, AdResponseState.AdResponseStateCallback responseState, AdSession2 adSession, AdRendererFactory.RendererListener rendererListener, AdTracker adTracker, AdWebView adWebView) {
        super(context, responseState, adWebView, rendererListener);
    }
}
