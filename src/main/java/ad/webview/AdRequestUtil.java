/*
 * Sends fire-and-forget ad requests to the ad network.
 */
package ad.webview;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.request.AdNetwork;

/** Sends ad requests to the ad network. */
public final class AdRequestUtil {
    private AdRequestUtil() {}

    /** Asks the ad network for an ad for the unit (it has none here, see AdNetwork); what the flag tells can't be read from the code. */
    public static void send(String adUnitId, AdRequestParcel request, boolean flag) {
        // The network's reply is dropped and the flag is not read, so callers get no result from
        // this call.
        AdNetwork.requestAd(adUnitId, request, null);
    }
}
