package com.google.android.gms.ads.internal.request;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

/** Stands in for play-services-ads' internal LargeParcelTeleporter (not in the served ads-lite 19): a large parcel sent as a file; d_5 its version, g the file. */
public final class LargeParcelTeleporter implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LargeParcelTeleporter> CREATOR = new ads.request.LargeParcelTeleporterCreator();

    public final int d_5;
    public final ParcelFileDescriptor g;

    public LargeParcelTeleporter(int versionCode, ParcelFileDescriptor file) {
        this.d_5 = versionCode;
        this.g = file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ads.request.LargeParcelTeleporterCreator.write(this, dest, flags);
    }
}
