package com.google.android.gms.ads.internal.client;

/**
 * Stands in for play-services-ads' internal VideoOptionsParcel (not in the served ads-lite 19): the
 * video options of an ad request, held by ads.nativead.loader.AdViewHolder and read by nothing yet.
 */
public final class VideoOptionsParcel {
}
