/*
 * A binder stub holding a reward's type and amount, which the listener's side reads back through
 * the two getters.
 */
package ad.webview;

import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;

import ads.reward.client.IRewardItem;

/** A reward (type and amount) handed to the rewarded video listener over its binder interface. */
public class RewardItemImpl extends IRewardItem.Stub {
    public final String type;
    public final int amount;

    public RewardItemImpl(RewardItemParcel parcel) {
        // A null parcel gives an empty type and an amount of 1, so a reward is still delivered.
        this(parcel == null ? "" : parcel.type, parcel == null ? 1 : parcel.amount);
    }

    public RewardItemImpl(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getAmount() {
        return amount;
    }
}
