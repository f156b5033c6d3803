/*
 * A RefreshableAdView subclass that adds only a constructor passing the context to its parent.
 */
package ads.client.sdk.ad.nativead.loader;

import android.content.Context;

import ads.nativead.loader.RefreshableAdView;

/** An ad view whose ad can expand beyond it. */
public class ExpandableAdView extends RefreshableAdView {
    public ExpandableAdView(Context context) {
        super(context);
    }
}
