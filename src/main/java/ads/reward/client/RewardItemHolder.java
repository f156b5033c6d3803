package ads.reward.client;

import ad.webview.KeepAnnotation;

/**
 * Wraps the item so onRewarded can hand it to the mediation listener.
 */
@KeepAnnotation
public class RewardItemHolder {
    public final IRewardItem rewardItem;

    public RewardItemHolder(IRewardItem iRewardItem) {
        this.rewardItem = iRewardItem;
    }
}
