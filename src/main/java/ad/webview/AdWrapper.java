/*
 * Pairs a mediation adapter with a RewardedAdCallbackStub built from the listener; both fields are
 * fixed at construction.
 */
package ad.webview;

import com.google.android.gms.ads.mediation.MediationAdapter;

@KeepAnnotation
public class AdWrapper {
    public final MediationAdapter adRequest;
    public final RewardedAdCallbackStub processor;

    public AdWrapper(
            MediationAdapter adRequest,
            PlaceholderListener listener) {
        this.adRequest = adRequest;
        this.processor = new RewardedAdCallbackStub(listener);
    }
}
