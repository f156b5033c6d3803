/*
 * Binder interface for adapter callbacks: every method takes the sending adapter as zzd, and
 * onRewarded also carries the reward item. Stub is the in-process side.
 */
package ads.nativead.loader.reward.mediation.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.dynamic.zzd;

/**
 * The events a rewarded video mediation adapter sends to the ads SDK over binder; each names the
 * adapter (wrapped) that sent it.
 */
public interface MediationRewardedVideoAdListener extends IInterface {
    void onAdOpened(zzd adapter);

    void onAdError(zzd adapter, int errorCode);

    void onAdClicked(zzd adapter);

    void onVideoStarted(zzd adapter);

    void onVideoPaused(zzd adapter);

    void onVideoResumed(zzd adapter);

    void onVideoCompleted(zzd adapter);

    void onRewarded(zzd adapter, RewardItemParcel rewardItem);

    /** The local side of the listener. */
    abstract class Stub extends Binder implements MediationRewardedVideoAdListener {
        public Stub() {
            // Registering under this descriptor lets queryLocalInterface return this object within
            // the same process, so calls skip parceling; the string must match the descriptor the
            // remote side uses.
            attachInterface(this, "com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener");
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}
