package ads.reward.client;

import android.os.RemoteException;

import com.google.android.gms.ads.reward.RewardItem;

import ad.webview.KeepAnnotation;

/**
 * Wraps the item so onRewarded can hand it to the mediation listener.
 */
@KeepAnnotation
public class RewardItemHolder implements RewardItem {
    public final IRewardItem rewardItem;

    public RewardItemHolder(IRewardItem iRewardItem) {
        this.rewardItem = iRewardItem;
    }

    /** The reward's type, or null when the remote item can't be read. */
    @Override
    public String getType() {
        try {
            return rewardItem == null ? null : rewardItem.getType();
        } catch (RemoteException e) {
            return null;
        }
    }

    /** The reward's amount, or 0 when the remote item can't be read. */
    @Override
    public int getAmount() {
        try {
            return rewardItem == null ? 0 : rewardItem.getAmount();
        } catch (RemoteException e) {
            return 0;
        }
    }
}
