package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Stands in for play-services-ads' internal AutoClickProtectionConfigurationParcel (not in the served ads-lite 19): d_5 its version, g whether protection is on, h_2 the URLs it applies to. */
public final class AutoClickProtectionConfigurationParcel implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AutoClickProtectionConfigurationParcel> CREATOR = new ads.request.AutoClickProtectionConfigParcelCreator();

    public final int d_5;
    public final boolean g;
    public final List<String> h_2;

    public AutoClickProtectionConfigurationParcel(int versionCode, boolean enabled, List<String> urls) {
        this.d_5 = versionCode;
        this.g = enabled;
        this.h_2 = urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ads.request.AutoClickProtectionConfigParcelCreator.write(this, dest);
    }
}
