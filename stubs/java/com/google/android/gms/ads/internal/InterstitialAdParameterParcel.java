package com.google.android.gms.ads.internal;

/**
 * Stands in for play-services-ads' internal InterstitialAdParameterParcel (not in the served
 * ads-lite 19): how an interstitial is shown; d_5 its version, g, h and j flags, i a string, k a
 * float and l an int setting.
 */
public final class InterstitialAdParameterParcel {
    public final int d_5;
    public final boolean g;
    public final boolean h;
    public final String i;
    public final boolean j;
    public final float k;
    public final int l;

    public InterstitialAdParameterParcel(int versionCode, boolean g, boolean h, String i, boolean j, float k, int l) {
        this.d_5 = versionCode;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
    }
}
