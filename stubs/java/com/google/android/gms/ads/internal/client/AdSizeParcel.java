package com.google.android.gms.ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for play-services-ads' internal AdSizeParcel (not in the served ads-lite 19): an ad
 * slot's size, i its height and l its width in pixels, j true when it fills the display, n true when
 * the slot has no view of its own (ads.nativead.loader.AdViewHolder makes no container for it).
 */
public final class AdSizeParcel implements Parcelable {
    public static final Parcelable.Creator<AdSizeParcel> CREATOR = new Parcelable.Creator<AdSizeParcel>() {
        @Override
        public AdSizeParcel createFromParcel(Parcel parcel) {
            AdSizeParcel size = new AdSizeParcel(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
            size.n = parcel.readInt() != 0;
            return size;
        }

        @Override
        public AdSizeParcel[] newArray(int size) {
            return new AdSizeParcel[size];
        }
    };

    public final int i;
    public final boolean j;
    public final int l;
    public boolean n;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(l);
        parcel.writeInt(i);
        parcel.writeInt(j ? 1 : 0);
        parcel.writeInt(n ? 1 : 0);
    }
}
