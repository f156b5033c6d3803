/*
 * Each of the seven callbacks tests the listener before it forwards anything. Six pass their call
 * through unchanged. onRewarded first wraps the binder IRewardItem in a RewardItemHolder, so the
 * listener receives the public RewardItem type, whose getters return null or 0 instead of throwing
 * RemoteException.
 */
package ads.reward.client;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ad.webview.KeepAnnotation;

// Forwards rewarded video events to the adapter's mediation listener
@KeepAnnotation
public class RewardedVideoAdListenerWrapper extends IRewardedVideoAdListener.Stub {
    /**
     * A null listener turns every event into a no-op.
     */
    public final RewardedVideoAdListener listener;

    /**
     * The listener is stored as given, and null is accepted.
     */
    public RewardedVideoAdListenerWrapper(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (this.listener != null) {
            this.listener.onRewardedVideoAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (this.listener != null) {
            this.listener.onRewardedVideoAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (this.listener != null) {
            this.listener.onRewardedVideoAdOpened();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // The error code goes through unchanged with no mapping.
        if (this.listener != null) {
            this.listener.onRewardedVideoAdFailedToLoad(i);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (this.listener != null) {
            this.listener.onRewardedVideoAdLeftApplication();
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        if (this.listener != null) {
            this.listener.onRewardedVideoStarted();
        }
    }

    @Override
    public void onRewarded(IRewardItem iRewardItem) {
        if (this.listener != null) {
            // A new holder is made for each reward, and only when a listener exists to receive it.
            RewardItemHolder rewardItemHolder = new RewardItemHolder(iRewardItem);
            this.listener.onRewarded(rewardItemHolder);
        }
    }
}
