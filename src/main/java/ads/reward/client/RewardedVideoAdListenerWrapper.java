package ads.reward.client;

import ads.mediation.admob.AbstractAdMobAdapter;
import ads.reward.mediation.client.MediationRewardedVideoAdListenerImpl;
import ads.rewarded.RewardedVideoAdListener;

import ad.webview.KeepAnnotation;

// Forwards rewarded video events to the adapter's mediation listener
@KeepAnnotation
public class RewardedVideoAdListenerWrapper extends IRewardedVideoAdListener.Stub {
    /**
     * Every callback casts this to AbstractAdMobAdapter.RewardedVideoListener, so any other
     * listener type throws ClassCastException. A null listener turns every event into a no-op.
     */
    public final RewardedVideoAdListener listener;

    public RewardedVideoAdListenerWrapper(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (this.listener != null) {
            AbstractAdMobAdapter.RewardedVideoListener adListener = (AbstractAdMobAdapter.RewardedVideoListener) this.listener;
            ((MediationRewardedVideoAdListenerImpl) AbstractAdMobAdapter.getInitListener(adListener.adapter)).onAdClosed(adListener.adapter);
            // The adapter's video ad is cleared only after the close is forwarded.
            AbstractAdMobAdapter.setVideoAd(adListener.adapter, null);
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Load is the one event sent to the wrapped listener itself rather than to the adapter's
        // init listener.
        if (this.listener != null) {
            ((AbstractAdMobAdapter.RewardedVideoListener) this.listener).onAdLoaded();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (this.listener != null) {
            AbstractAdMobAdapter.RewardedVideoListener adListener = (AbstractAdMobAdapter.RewardedVideoListener) this.listener;
            ((MediationRewardedVideoAdListenerImpl) AbstractAdMobAdapter.getInitListener(adListener.adapter)).onAdOpened(adListener.adapter);
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (this.listener != null) {
            AbstractAdMobAdapter.RewardedVideoListener adListener = (AbstractAdMobAdapter.RewardedVideoListener) this.listener;
            ((MediationRewardedVideoAdListenerImpl) AbstractAdMobAdapter.getInitListener(adListener.adapter)).onAdFailedToLoad(adListener.adapter, i);
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (this.listener != null) {
            AbstractAdMobAdapter.RewardedVideoListener adListener = (AbstractAdMobAdapter.RewardedVideoListener) this.listener;
            ((MediationRewardedVideoAdListenerImpl) AbstractAdMobAdapter.getInitListener(adListener.adapter)).onAdLeftApplication(adListener.adapter);
        }
    }

    @Override
    public void onRewardedVideoStarted() {
        if (this.listener != null) {
            AbstractAdMobAdapter.RewardedVideoListener adListener = (AbstractAdMobAdapter.RewardedVideoListener) this.listener;
            ((MediationRewardedVideoAdListenerImpl) AbstractAdMobAdapter.getInitListener(adListener.adapter)).onVideoStarted(adListener.adapter);
        }
    }

    @Override
    public void onRewarded(IRewardItem iRewardItem) {
        if (this.listener != null) {
            // A new holder is made for each reward event.
            RewardItemHolder rewardItemHolder = new RewardItemHolder(iRewardItem);
            AbstractAdMobAdapter.RewardedVideoListener adListener = (AbstractAdMobAdapter.RewardedVideoListener) this.listener;
            ((MediationRewardedVideoAdListenerImpl) AbstractAdMobAdapter.getInitListener(adListener.adapter)).onRewarded(adListener.adapter, rewardItemHolder);
        }
    }
}
