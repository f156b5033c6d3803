package com.google.android.gms.ads.internal.client;

/**
 * Stands in for play-services-ads' internal VideoOptionsParcel (not in the served ads-lite 19): the
 * video options of an ad request (native ad options, AdViewHolder); g: whether the video starts muted.
 */
public final class VideoOptionsParcel {
    public final boolean g;

    public VideoOptionsParcel(boolean g) {
        this.g = g;
    }
}
