/*
 * Each method passes its arguments straight to the matching SafeParcelReader method and returns
 * that result unchanged.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stands in for the old Play-services name of SafeParcelReader (safeparcel.zza, play-services-basement
 * before 11.x): reads the fields of a safe parcel, here through basement 17's SafeParcelReader.
 */
public final class zza {
    private zza() {}

    /** The object's end position, after its header is checked. */
    public static int zzcr(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int zzcq(Parcel parcel) {
        return SafeParcelReader.readHeader(parcel);
    }

    public static int zzgu(int header) {
        return SafeParcelReader.getFieldId(header);
    }

    public static void zzb(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static boolean zzc(Parcel parcel, int header) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static int zzg(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static float zzl(Parcel parcel, int header) {
        return SafeParcelReader.readFloat(parcel, header);
    }

    public static long zzi(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static Bundle zzs(Parcel parcel, int header) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static String zzq(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static ArrayList<String> zzae(Parcel parcel, int header) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static <T extends Parcelable> T zza(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createParcelable(parcel, header, creator);
    }
}
