package com.google.android.gms.ads.internal.formats;

/**
 * Stands in for play-services-ads' internal NativeAdOptionsParcel (not in the served ads-lite 19):
 * the options a native ad request carries; whether image assets should come as URLs only.
 */
public final class NativeAdOptionsParcel {
    public final boolean returnUrlsForImageAssets;

    public NativeAdOptionsParcel(boolean returnUrlsForImageAssets) {
        this.returnUrlsForImageAssets = returnUrlsForImageAssets;
    }
}
