/*
 * Writes and reads a cache entry as a parcel of numbered fields, where field 1 carries an int
 * version and field 2 a file descriptor. readFromParcel rebuilds the entry from whichever of these
 * it finds before the recorded end position.
 */
package ads.cache;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.cache.CacheEntryParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import util.text.ViewInflater;

public class CacheEntryParcelCreator implements Parcelable.Creator
{
    public static void writeToParcel(CacheEntryParcel target, Parcel dest, int flags)
    {
        int restorePos = zzb.zzcs(dest);
        zzb.zzc(dest, 1, target.d_5);
        ParcelFileDescriptor copy;
        // Reads the descriptor under the entry's own monitor, so the read is ordered with any
        // other code that synchronizes on the same entry.
        synchronized (target)
        {
            copy = target.g;
        }
        zzb.zza(dest, 2, copy, flags, false);
        zzb.zzaj(dest, restorePos);
    }

    @Override
    public Object[] newArray(int length) {
        return new CacheEntryParcel[length];
    }

    public CacheEntryParcel readFromParcel(Parcel parcel) {
        int allowSize = zza.zzcr(parcel);
        // Absent fields keep these defaults, so an empty parcel yields version 0 and a null
        // descriptor.
        int versionCode = 0;
        ParcelFileDescriptor fd = null;
        while (parcel.dataPosition() < allowSize) {
            int field = zza.zzcq(parcel);
            switch (zza.zzgu(field))
            {
                case 1:
                    versionCode = zza.zzg(parcel, field);
                    break;
                case 2:
                    fd = (ParcelFileDescriptor) zza.zza(parcel, field, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    zza.zzb(parcel, field);
            }
        }
        // The loop must stop exactly on allowSize; for example, if allowSize is 40 and the last
        // field ends at 44, this throws ParseException.
        if (parcel.dataPosition() != allowSize) {
            throw new SafeParcelReader.ParseException(ViewInflater.concat(37, "Overread allowed size end=", allowSize), parcel);
        }
        return new CacheEntryParcel(versionCode, fd);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
