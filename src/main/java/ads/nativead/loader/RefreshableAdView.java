/*
 * A FrameLayout that owns a RefreshRequest and sends its adUnitId with a request to AdNetwork.
 */
package ads.nativead.loader;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.request.AdNetwork;

/** The view a banner ad is shown (and refreshed) in. */
public class RefreshableAdView extends FrameLayout {
    public final RefreshRequest refreshScheduler = new RefreshRequest(this);
    public String adUnitId;

    public RefreshableAdView(Context context) {
        super(context);
    }

    /** Whether the ad is on screen: it and all its parents are shown, in a window. */
    public boolean isAdVisible(AdRequestParcel adRequest) {
        // isShown checks visibility, not bounds: a view scrolled off screen or covered still
        // counts.
        return isShown();
    }

    /** Asks the ad network for the banner's ad (it has none here, see AdNetwork). */
    public void loadAd(AdRequestParcel adRequest) {
        // The result is discarded, and adUnitId is sent as is, null until set.
        AdNetwork.requestAd(adUnitId, adRequest, null);
    }
}
