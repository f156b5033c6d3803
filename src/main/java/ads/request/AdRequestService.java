/*
 * Defines a Binder interface for requesting ads, and a stub that turns incoming transactions into
 * calls on the object that receives them. Transaction code 1 loads the response on the calling
 * thread and writes it into the reply. Code 2 queues a background task and replies at once. The
 * interface descriptor query returns the descriptor string, and any other code goes to Binder's
 * own handling.
 */
package ads.request;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;

import ads.nativead.loader.PurchaseInfoProvider;
import ad.webview.AdRequestProcessor;
import ad.webview.BackgroundExecutor;

public interface AdRequestService extends IInterface {

    void requestAd(AdRequestInfoParcel requestInfo, AdResponseCallback listener);

    abstract class AdRequestServiceStub extends Binder implements AdRequestService
    {

        public AdRequestServiceStub()
        {
            // Registers this object under the descriptor, so that queryLocalInterface on this
            // binder returns the object itself to callers in the same process.
            attachInterface(this, "com.google.android.gms.ads.internal.request.IAdRequestService");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            boolean toReturn;
            if(code != 1) {
                if(code != 2) {
                    // interface descriptor query (IBinder.INTERFACE_TRANSACTION)
                    if(code != 0x5f4e5446)
                        return super.onTransact(code, data, reply, flags);

                    reply.writeString("com.google.android.gms.ads.internal.request.IAdRequestService");
                    toReturn = true;
                } else
                {
                    data.enforceInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
                    // A leading int of 0 marks a null request, and any other value means a request
                    // parcel follows.
                    AdRequestInfoParcel requestInfo =
                            data.readInt() != 0 ? AdRequestInfoParcel.CREATOR.createFromParcel(data) : null;
                    AdResponseCallback listener = null;
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // In the same process the binder is the listener object itself and is used
                        // directly. From another process it is wrapped in a proxy that forwards
                        // calls over Binder. A null binder leaves the listener null.
                        IInterface localInterface = binder.queryLocalInterface(
                                "com.google.android.gms.ads.internal.request.IAdResponseListener");
                        listener = localInterface != null && localInterface instanceof AdResponseCallback
                                ? (AdResponseCallback) localInterface
                                : new AdResponseCallback.AdResponseCallbackStub.AdResponseListenerProxy(binder);
                    }
                    // Both request paths depend on this cast, so they throw ClassCastException
                    // unless the concrete stub is an AdRequestProcessor.
                    AdRequestProcessor processor = (AdRequestProcessor) this;
                    PurchaseInfoProvider.getInstance().update(processor.context, requestInfo.p);
                    // the response is delivered to the listener asynchronously
                    BackgroundExecutor.submit(new AdRequestProcessor.AdRequestTask(processor, requestInfo, listener));
                    reply.writeNoException();
                    toReturn = true;
                }
            } else
            {
                data.enforceInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
                AdResponseParcel adResponseParcel = ((AdRequestProcessor) this).loadAdResponse
                        (data.readInt() != 0 ? AdRequestInfoParcel.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                // The 1 tells the reader that a non-null parcel follows, the same 0/1 convention
                // used when the request was read.
                reply.writeInt(1);
                adResponseParcel.writeToParcel(reply, 1);
                toReturn = true;
            }
            return toReturn;
        }
    }
}
