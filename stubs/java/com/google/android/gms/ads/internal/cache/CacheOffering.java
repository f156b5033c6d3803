package com.google.android.gms.ads.internal.cache;

import android.os.Bundle;

/**
 * Stands in for play-services-ads' internal CacheOffering (not in the served ads-lite 19): an ad
 * offered to the ad cache; d_5 its version, g its id, h its time, i its URL, j its content type,
 * k its token, l its extras, m whether it is enabled.
 */
public final class CacheOffering {
    public final int d_5;
    public final String g;
    public final long h;
    public final String i;
    public final String j;
    public final String k;
    public final Bundle l;
    public final boolean m;

    public CacheOffering(int versionCode, String id, long timestamp, String url, String contentType, String token, Bundle extras, boolean enabled) {
        this.d_5 = versionCode;
        this.g = id;
        this.h = timestamp;
        this.i = url;
        this.j = contentType;
        this.k = token;
        this.l = extras;
        this.m = enabled;
    }
}
