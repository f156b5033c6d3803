/*
 * Defines a binder interface that carries a reward's type and amount between a caller and an
 * implementation. Stub answers transactions: code 1 replies with a string, code 2 with an int, and
 * code 1598968902 replies with the descriptor. Proxy mirrors this on the calling side by writing
 * the interface token, transacting the matching code and reading the reply. The descriptor string
 * must match in attachInterface, enforceInterface and writeInterfaceToken, or calls are rejected.
 */
package ads.reward.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import ad.webview.RewardItemImpl;

public interface IRewardItem extends IInterface {
    String getType() throws RemoteException;

    int getAmount() throws RemoteException;

    abstract class Stub extends Binder implements IRewardItem {
        public Stub() {
            attachInterface(this, "com.google.android.gms.ads.internal.reward.client.IRewardItem");
        }

        @Override 
        public IBinder asBinder() {
            return this;
        }

        @Override 
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Checks the token that Proxy writes first, so a caller that writes another
                    // descriptor is refused before any reply is written.
                    data.enforceInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    // The values are read straight from the implementing class
                    String type = ((RewardItemImpl) this).type;
                    reply.writeNoException();
                    reply.writeString(type);
                    return true;
                case 2:
                    data.enforceInterface("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    // As in case 1, this casts to RewardItemImpl, so only that subclass can answer
                    // these codes.
                    int amount = ((RewardItemImpl) this).amount;
                    reply.writeNoException();
                    reply.writeInt(amount);
                    return true;
                // This code writes the descriptor without checking any token or writing a
                // no-exception header.
                case 1598968902:
                    reply.writeString("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IRewardItem {
            public IBinder remoteBinder;

            public Proxy(IBinder iBinder) {
                this.remoteBinder = iBinder;
            }

            @Override 
            public IBinder asBinder() {
                return this.remoteBinder;
            }

            @Override // ads.reward.client.IRewardItem
            public String getType() throws RemoteException {
                String readString;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    // Flag 0 makes the call wait for the reply, and code 1 must match Stub's case
                    // 1.
                    this.remoteBinder.transact(1, obtain, obtain2, 0);
                    // Rethrows an exception that the remote side wrote in place of
                    // writeNoException, before the string is read.
                    obtain2.readException();
                    readString = obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return readString;
            }

            @Override 
            public int getAmount() throws RemoteException {
                int readInt;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.google.android.gms.ads.internal.reward.client.IRewardItem");
                    // Code 2 must match Stub's case 2, which replies with a single int.
                    this.remoteBinder.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    readInt = obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
                return readInt;
            }
        }
    }
}
