package com.google.android.gms.ads.internal.request;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

import java.util.List;

/**
 * Stands in for the ad network's ad server, which the real SDK asks over the network and which
 * can't be had here: it has no ads to serve and answers every request with no fill.
 */
public final class AdNetwork {
    private AdNetwork() {
    }

    /** The ad for the unit in one of the asked formats, or null for no fill (always null here). */
    public static String requestAd(String adUnitId, AdRequestParcel request, List<String> formats) {
        return null;
    }
}
