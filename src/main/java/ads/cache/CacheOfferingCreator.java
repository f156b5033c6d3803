/*
 * Serializes a cache offering as eight numbered parcel fields and rebuilds it on read: version
 * code, id, timestamp, url, content type, token, extras bundle and enabled flag, numbered 1 to 8
 * in that order. Writer and reader must keep the same numbers, because the reader chooses where
 * each value goes purely by its field number.
 */
package ads.cache;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.cache.CacheOffering;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import util.text.ViewInflater;

public class CacheOfferingCreator implements Parcelable.Creator
{
    @Override
    public Object[] newArray(int length) {
        return new CacheOffering[length];
    }

    public static void writeToParcel(CacheOffering entry, Parcel dest)
    {
        int restorePos = zzb.zzcs(dest);
        // Field numbers here must match the case labels in readFromParcel, so field 3, written
        // from h, is read back into the long timestamp.
        zzb.zzc(dest, 1, entry.d_5);
        zzb.zza(dest, 2, entry.g, false);
        zzb.zza(dest, 3, entry.h);
        zzb.zza(dest, 4, entry.i, false);
        zzb.zza(dest, 5, entry.j, false);
        zzb.zza(dest, 6, entry.k, false);
        zzb.zza(dest, 7, entry.l, false);
        zzb.zza(dest, 8, entry.m);
        zzb.zzaj(dest, restorePos);
    }

    public CacheOffering readFromParcel(Parcel parcel)
    {
        int allowSize = zza.zzcr(parcel);
        String id = null;
        String url = null;
        String contentType = null;
        String token = null;
        Bundle extras = null;
        // Fields missing from the parcel keep these defaults, such as 0 for the timestamp and
        // false for enabled.
        long timestamp = 0L;
        int versionCode = 0;
        boolean enabled = false;
        while (parcel.dataPosition() < allowSize)
        {
            int field = zza.zzcq(parcel);
            switch (zza.zzgu(field))
            {
                case 1:
                    versionCode = zza.zzg(parcel, field);
                    break;
                case 2:
                    id = zza.zzq(parcel, field);
                    break;
                case 3:
                    timestamp = zza.zzi(parcel, field);
                    break;
                case 4:
                    url = zza.zzq(parcel, field);
                    break;
                case 5:
                    contentType = zza.zzq(parcel, field);
                    break;
                case 6:
                    token = zza.zzq(parcel, field);
                    break;
                case 7:
                    extras = zza.zzs(parcel, field);
                    break;
                case 8:
                    enabled = zza.zzc(parcel, field);
                    break;
                // Field numbers outside 1 to 8 take the default branch and are not assigned to any
                // value.
                default:
                    zza.zzb(parcel, field);
            }
        }
        // Ending anywhere but exactly on allowSize means a field was read past the allowed end, so
        // ParseException is thrown.
        if (parcel.dataPosition() != allowSize) {
            throw new SafeParcelReader.ParseException(ViewInflater.concat(37, "Overread allowed size end=", allowSize), parcel);
        }
        // Argument order follows the field numbers 1 through 8.
        return new CacheOffering(versionCode, id, timestamp, url, contentType, token, extras, enabled);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
