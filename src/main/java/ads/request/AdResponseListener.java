/*
 * Receives the ad response parcel that AdResponseForwarder passes on.
 */
package ads.request;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

public interface AdResponseListener {
    void onAdResponse(AdResponseParcel adResponse);
}
