/*
 * Carries an ad response across a binder boundary. A caller in another process holds
 * AdResponseListenerProxy, which packs the response into a Parcel and sends it as transaction 1.
 * The receiving process's AdResponseCallbackStub unpacks it in onTransact and passes it to its own
 * handleAdResponse. Both sides must keep the same layout: interface token, an int presence flag,
 * then the parcelled response.
 */
package ads.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.request.AdResponseParcel;

import ads.common.util.Logger;

/** Takes the ad server's response to a request, as the ads SDK's request service sends it over binder. */
public interface AdResponseCallback extends IInterface {
    void handleAdResponse(AdResponseParcel adResponse);

    /** The local side of the callback. */
    abstract class AdResponseCallbackStub extends Binder implements AdResponseCallback {
        public AdResponseCallbackStub() {
            // With the descriptor attached, queryLocalInterface for the same string returns this
            // object, so callers in the same process skip the parcel round trip.
            attachInterface(this, "com.google.android.gms.ads.internal.request.IAdResponseListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("com.google.android.gms.ads.internal.request.IAdResponseListener");
                // A zero flag means the sender wrote no response, so the handler receives null.
                AdResponseParcel adResponse = data.readInt() != 0 ? AdResponseParcel.CREATOR.createFromParcel(data) : null;
                handleAdResponse(adResponse);
                reply.writeNoException();
                return true;
            }
            // Any other code goes to Binder's default handling, which answers the interface query
            // and returns false for codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /** A callback of another process: the response goes over its binder as transaction 1. */
        public static class AdResponseListenerProxy implements AdResponseCallback {
            private final IBinder remote;

            public AdResponseListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void handleAdResponse(AdResponseParcel adResponse) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.request.IAdResponseListener");
                    data.writeInt(1);
                    adResponse.writeToParcel(data, 0);
                    // Flags of 0 make this a blocking call that waits for the stub's reply;
                    // readException then rethrows an exception the other side wrote.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    Logger.warn("Could not send the ad response.");
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when the call
                    // fails.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
