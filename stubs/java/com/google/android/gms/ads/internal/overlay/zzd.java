package com.google.android.gms.ads.internal.overlay;

/** Stands in for play-services-ads' internal ad overlay (zzd, not in the served ads-lite 19): the overlay an ad shows above the app. */
public class zzd {
}
