package com.google.android.gms.ads.internal.util.client;

/**
 * Stands in for play-services-ads' internal VersionInfoParcel (not in the served ads-lite 19):
 * the ads SDK's version name and its client version number h.
 */
public final class VersionInfoParcel {
    public final String versionName;
    public final int h;

    public VersionInfoParcel(String versionName, int h) {
        this.versionName = versionName;
        this.h = h;
    }
}
