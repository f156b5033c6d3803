package com.google.android.gms.ads.internal.safebrowsing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for play-services-ads' internal SafeBrowsingConfigParcel (not in the served ads-lite 19):
 * the safe-browsing settings an ad response carries, here only whether safe browsing is on.
 */
public final class SafeBrowsingConfigParcel implements Parcelable {
    public static final Parcelable.Creator<SafeBrowsingConfigParcel> CREATOR = new Parcelable.Creator<SafeBrowsingConfigParcel>() {
        @Override
        public SafeBrowsingConfigParcel createFromParcel(Parcel parcel) {
            return new SafeBrowsingConfigParcel(parcel.readInt() != 0);
        }

        @Override
        public SafeBrowsingConfigParcel[] newArray(int size) {
            return new SafeBrowsingConfigParcel[size];
        }
    };

    public final boolean enabled;

    public SafeBrowsingConfigParcel(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(enabled ? 1 : 0);
    }
}
