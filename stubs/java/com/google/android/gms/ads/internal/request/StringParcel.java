package com.google.android.gms.ads.internal.request;

/** Stands in for play-services-ads' internal StringParcel (not in the served ads-lite 19): a string sent over binder; d_5 its version, g the string. */
public final class StringParcel {
    public final int d_5;
    public final String g;

    public StringParcel(int versionCode, String string) {
        this.d_5 = versionCode;
        this.g = string;
    }
}
