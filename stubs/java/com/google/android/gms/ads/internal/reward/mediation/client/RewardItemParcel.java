package com.google.android.gms.ads.internal.reward.mediation.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for play-services-ads' internal RewardItemParcel (not in the served ads-lite 19): a
 * reward's type and amount as sent over the ads SDK's binder interfaces.
 */
public final class RewardItemParcel implements Parcelable {
    public final int versionCode;
    public final String type;
    public final int amount;

    public RewardItemParcel(int versionCode, String type, int amount) {
        this.versionCode = versionCode;
        this.type = type;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(type);
        dest.writeInt(amount);
    }

    public static final Creator<RewardItemParcel> CREATOR = new Creator<RewardItemParcel>() {
        @Override
        public RewardItemParcel createFromParcel(Parcel in) {
            return new RewardItemParcel(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public RewardItemParcel[] newArray(int size) {
            return new RewardItemParcel[size];
        }
    };
}
