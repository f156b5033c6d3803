package com.google.android.gms.ads.internal.client;

/**
 * Stands in for play-services-ads' internal AdSizeParcel (not in the served ads-lite 19): an ad
 * slot's size, i its height and l its width in pixels, j true when it fills the display.
 */
public final class AdSizeParcel {
    public final int i;
    public final boolean j;
    public final int l;

    public AdSizeParcel() {
        this(0, 0, false);
    }

    public AdSizeParcel(int width, int height, boolean fullWidth) {
        this.l = width;
        this.i = height;
        this.j = fullWidth;
    }

    /** The size of a native ad's slot: none of its own, the ad lays itself out. */
    public static AdSizeParcel k() {
        return new AdSizeParcel();
    }
}
