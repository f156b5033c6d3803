/*
 * Declares a three-method ad loader contract and its Binder plumbing: the stub decodes incoming
 * transactions and calls the implementation, and the proxy encodes each call for a remote binder.
 * Transaction code 1 is loadAd, 2 is getMediationName and 3 is isReady, and both sides must agree
 * on these codes and on the interface token. Replies to codes 1 to 3 begin with the no-exception
 * marker before any result, and the proxy reads it back with readException.
 */
package ads.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

public interface IAdLoader extends IInterface
{
    void loadAd(AdRequestParcel requestParcel) throws RemoteException;

    boolean isReady();

    String getMediationName();

    public static abstract class AdLoaderStub extends Binder implements IAdLoader
    {
        public static final int DEFAULT_VALUE;

        static
        {
            DEFAULT_VALUE = 0;
        }

        /**
         * Attaching under the descriptor lets a same-process caller's queryLocalInterface return
         * this object directly instead of a proxy.
         */
        public AdLoaderStub()
        {
            this.attachInterface(this, "com.google.android.gms.ads.internal.client.IAdLoader");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Stays false unless isReady reports true; only case 3 reads it.
            boolean result = false;
            switch(code)
            {
            case 1:
                // Rejects data whose leading token does not match the descriptor written by the
                // proxy's writeInterfaceToken.
                data.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoader");
                AdRequestParcel request;
                // A leading 0 stands for a null request; the proxy always writes 1 before the
                // request body.
                if(data.readInt() != 0)
                {
                    request = (AdRequestParcel)AdRequestParcel.CREATOR.createFromParcel(data);
                } else {
                    request = null;
                }

                this.loadAd(request);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoader");
                String mediationName = this.getMediationName();
                reply.writeNoException();
                reply.writeString(mediationName);
                return true;
            case 3:
                data.enforceInterface("com.google.android.gms.ads.internal.client.IAdLoader");
                boolean ready = this.isReady();
                reply.writeNoException();
                if(ready)
                {
                    result = true;
                }

                // Encodes the boolean as 1 or 0 for the proxy, which treats any nonzero int as
                // true.
                reply.writeInt(result ? 1 : 0);
                return true;
            // Interface descriptor query
            case 1598968902:
                reply.writeString("com.google.android.gms.ads.internal.client.IAdLoader");
                return true;
            default:
                // Unknown codes fall through to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static class AdLoaderProxy implements IAdLoader
        {
            /**
             * The remote end that every call transacts with; asBinder returns it unchanged.
             */
            public IBinder remoteBinder;

            public AdLoaderProxy(IBinder remoteBinder)
            {
                this.remoteBinder = remoteBinder;
            }

            @Override
            public void loadAd(AdRequestParcel requestParcel) throws RemoteException
            {
                // Both parcels are recycled in finally so they go back to the pool even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try
                {
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
                    data.writeInt(1);
                    AdRequestParcelCreator.writeToParcel(requestParcel, data, 0);
                    remoteBinder.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getMediationName()
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String mediationName;
                try
                {
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
                    // Flags 0 makes this a two-way call that waits for the reply.
                    remoteBinder.transact(2, data, reply, 0);
                    reply.readException();
                    mediationName = reply.readString();
                }
                catch (RemoteException e)
                {
                    // The interface method declares no RemoteException, so a failed call surfaces
                    // as IllegalStateException.
                    throw new IllegalStateException(e);
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return mediationName;
            }

            @Override
            public boolean isReady()
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean ready = false;

                try
                {
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IAdLoader");
                    remoteBinder.transact(3, data, reply, 0);
                    reply.readException();
                    ready = 0 != reply.readInt();
                }
                catch (RemoteException e)
                {
                    throw new IllegalStateException(e);
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }

                return ready;
            }

            @Override
            public IBinder asBinder()
            {
                return remoteBinder;
            }
        }
    }
}
