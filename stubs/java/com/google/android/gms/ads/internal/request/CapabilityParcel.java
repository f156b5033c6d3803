package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for play-services-ads' internal CapabilityParcel (not in the served ads-lite 19): what the app's ad slot can do; d_5 its version, g, h and i_2 three capability flags. */
public final class CapabilityParcel implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<CapabilityParcel> CREATOR = new ads.request.CapabilityParcelCreator();

    public final int d_5;
    public final boolean g;
    public final boolean h;
    public final boolean i_2;

    public CapabilityParcel(int versionCode, boolean first, boolean second, boolean third) {
        this.d_5 = versionCode;
        this.g = first;
        this.h = second;
        this.i_2 = third;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ads.request.CapabilityParcelCreator.write(this, dest);
    }
}
