package com.google.android.gms.ads.internal.util.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for play-services-ads' internal VersionInfoParcel (not in the served ads-lite 19):
 * the ads SDK's version name and its client version number h.
 */
public final class VersionInfoParcel implements Parcelable {
    public static final Parcelable.Creator<VersionInfoParcel> CREATOR = new Parcelable.Creator<VersionInfoParcel>() {
        @Override
        public VersionInfoParcel createFromParcel(Parcel parcel) {
            return new VersionInfoParcel(parcel.readString(), parcel.readInt());
        }

        @Override
        public VersionInfoParcel[] newArray(int size) {
            return new VersionInfoParcel[size];
        }
    };

    public final String versionName;
    public final int h;

    public VersionInfoParcel(String versionName, int h) {
        this.versionName = versionName;
        this.h = h;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(versionName);
        parcel.writeInt(h);
    }
}
