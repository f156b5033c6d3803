package com.google.android.gms.ads.internal.formats;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for play-services-ads' internal NativeAdOptionsParcel (not in the served ads-lite 19):
 * the options a native ad request carries; whether image assets should come as URLs only.
 */
public final class NativeAdOptionsParcel implements Parcelable {
    public static final Parcelable.Creator<NativeAdOptionsParcel> CREATOR = new Parcelable.Creator<NativeAdOptionsParcel>() {
        @Override
        public NativeAdOptionsParcel createFromParcel(Parcel parcel) {
            return new NativeAdOptionsParcel(parcel.readInt() != 0);
        }

        @Override
        public NativeAdOptionsParcel[] newArray(int size) {
            return new NativeAdOptionsParcel[size];
        }
    };

    public final boolean returnUrlsForImageAssets;

    public NativeAdOptionsParcel(boolean returnUrlsForImageAssets) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(returnUrlsForImageAssets ? 1 : 0);
    }
}
