package com.google.android.gms.ads.internal.cache;

import android.os.ParcelFileDescriptor;

/** Stands in for play-services-ads' internal CacheEntryParcel (not in the served ads-lite 19): a cached ad as a file; d_5 its version, g the file. */
public final class CacheEntryParcel {
    public final int d_5;
    public ParcelFileDescriptor g;

    public CacheEntryParcel(int versionCode, ParcelFileDescriptor file) {
        this.d_5 = versionCode;
        this.g = file;
    }
}
