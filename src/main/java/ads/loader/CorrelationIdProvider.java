/*
 * Binder interface that delivers one long value, possibly from another process. Stub.asInterface
 * hands back the local implementation when the binder lives in this process, and otherwise a Proxy
 * that sends transaction 1 and reads the long reply.
 */
package ads.loader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CorrelationIdProvider extends IInterface {
    public long getValue() throws RemoteException;

    public static abstract class Stub extends Binder implements CorrelationIdProvider {
        public static CorrelationIdProvider asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
            // A local object is found only when the binder is in this process and registered under
            // this descriptor; otherwise calls go through a Proxy.
            return localInterface != null && localInterface instanceof CorrelationIdProvider ? (CorrelationIdProvider) localInterface : new CorrelationIdProvider.Stub.Proxy(iBinder);
        }

        public static class Proxy implements CorrelationIdProvider {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public long getValue() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                long value;
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
                    // The token must match the descriptor the receiving side checks, and code 1
                    // selects getValue.
                    this.remote.transact(1, data, reply, 0);
                    // Any exception written by the remote side is rethrown here, so readLong runs
                    // only after a successful call.
                    reply.readException();
                    value = reply.readLong();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return value;
            }
        }
    }
}
