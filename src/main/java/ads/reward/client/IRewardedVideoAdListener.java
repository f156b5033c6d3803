/*
 * Declares the callbacks a rewarded video ad reports to its listener, each a binder call that may
 * throw RemoteException. Stub is the in-process side and serves as its own binder.
 */
package ads.reward.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The rewarded video ad's listener as the ads SDK calls it over binder. */
public interface IRewardedVideoAdListener extends IInterface {
    void onRewardedVideoAdLoaded() throws RemoteException;

    void onRewardedVideoAdOpened() throws RemoteException;

    void onRewardedVideoStarted() throws RemoteException;

    void onRewardedVideoAdClosed() throws RemoteException;

    void onRewarded(IRewardItem rewardItem) throws RemoteException;

    void onRewardedVideoAdLeftApplication() throws RemoteException;

    void onRewardedVideoAdFailedToLoad(int errorCode) throws RemoteException;

    /** The local side of the listener. */
    abstract class Stub extends Binder implements IRewardedVideoAdListener {
        public Stub() {
            // With the descriptor attached, queryLocalInterface for that string returns this
            // object itself.
            attachInterface(this, "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
