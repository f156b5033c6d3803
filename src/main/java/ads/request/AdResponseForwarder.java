/*
 * Forwards ad responses to a listener held only through a weak reference, so a response that
 * arrives after the listener has been collected is dropped.
 */
package ads.request;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

import ad.webview.KeepAnnotation;

import java.lang.ref.WeakReference;

@KeepAnnotation
public final class AdResponseForwarder extends AdResponseCallback.AdResponseCallbackStub {
    public final WeakReference<AdResponseListener> listenerRef;

    public AdResponseForwarder(AdResponseListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleAdResponse(AdResponseParcel adResponse) {
        // Reading the referent once into a local keeps it reachable for the whole call, even if
        // the reference is cleared meanwhile.
        AdResponseListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onAdResponse(adResponse);
        }
    }
}
