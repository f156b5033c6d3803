package com.google.android.gms.ads.internal.formats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.VideoOptionsParcel;

/**
 * Stands in for play-services-ads' internal NativeAdOptionsParcel (not in the served ads-lite 19):
 * the options a native ad request carries; whether image assets should come as URLs only, and its
 * video options (k_2, or null).
 */
public final class NativeAdOptionsParcel implements Parcelable {
    public static final Parcelable.Creator<NativeAdOptionsParcel> CREATOR = new Parcelable.Creator<NativeAdOptionsParcel>() {
        @Override
        public NativeAdOptionsParcel createFromParcel(Parcel parcel) {
            NativeAdOptionsParcel options = new NativeAdOptionsParcel(parcel.readInt() != 0);
            int video = parcel.readInt();
            options.k_2 = video < 0 ? null : new VideoOptionsParcel(video != 0);
            return options;
        }

        @Override
        public NativeAdOptionsParcel[] newArray(int size) {
            return new NativeAdOptionsParcel[size];
        }
    };

    public final boolean returnUrlsForImageAssets;
    public VideoOptionsParcel k_2;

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
        parcel.writeInt(k_2 == null ? -1 : k_2.g ? 1 : 0);
    }
}
