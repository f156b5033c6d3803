/*
 * Keeps the expandable view and, having no web view of its own, reports the response as done as
 * soon as loading starts.
 */
package ad.webview;

import android.content.Context;

import ads.client.sdk.ad.nativead.loader.ExpandableAdView;

/** Renders an expandable ad into its expandable ad view, which shows it itself. */
public class ExpandedRenderer extends BaseRenderer {
    public final ExpandableAdView adView;

    public ExpandedRenderer(Context context, ExpandableAdView adView, AdResponseState.AdResponseStateCallback responseState, AdVisibilityListener visibilityListener, AdRendererFactory.RendererListener rendererListener, AdTracker adTracker) {
        super(context, responseState, null, rendererListener);
        this.adView = adView;
    }

    @Override
    public void startLoad() {
        // The null view matches the null web view this renderer gave to BaseRenderer.
        onResponse(null, true);
    }

    @Override
    public int getLoadStatus() {
        return -2;
    }
}
