package ads.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

/** Takes the ad server's response to a request, as the ads SDK's request service sends it over binder. */
public interface AdResponseCallback extends IInterface {
    void handleAdResponse(AdResponseParcel adResponse);

    /** The local side of the callback. */
    abstract class AdResponseCallbackStub extends Binder implements AdResponseCallback {
        public AdResponseCallbackStub() {
            attachInterface(this, "com.google.android.gms.ads.internal.request.IAdResponseListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
