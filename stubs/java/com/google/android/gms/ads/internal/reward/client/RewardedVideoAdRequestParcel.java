package com.google.android.gms.ads.internal.reward.client;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

/** Stands in for play-services-ads' internal RewardedVideoAdRequestParcel (not in the served ads-lite 19): a rewarded video's request; d_5 its version, g_3 the ad request, h the ad unit. */
public final class RewardedVideoAdRequestParcel {
    public final int d_5;
    public final AdRequestParcel g_3;
    public final String h;

    public RewardedVideoAdRequestParcel(int versionCode, AdRequestParcel request, String adUnitId) {
        this.d_5 = versionCode;
        this.g_3 = request;
        this.h = adUnitId;
    }
}
