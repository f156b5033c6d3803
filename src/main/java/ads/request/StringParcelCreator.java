/*
 * Reads and writes a StringParcel as a sequence of numbered fields, with field 1 an int for the
 * first constructor argument and field 2 a string for the second. createFromParcel reads headers
 * until it reaches the recorded end position. writeToParcel emits the same two ids between
 * zzb.zzcs and zzb.zzaj, so both sides must keep the ids in step.
 */
package ads.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.request.StringParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class StringParcelCreator implements Parcelable.Creator {
    @Override
    public StringParcel createFromParcel(Parcel parcel) {
        int versionCode = 0;
        String string = null;
        int size = zza.zzcr(parcel);
        while (parcel.dataPosition() < size) {
            int header = zza.zzcq(parcel);
            // Any id other than 1 or 2 goes to zza.zzb rather than being stored, so extra fields
            // do not stop parsing.
            switch (zza.zzgu(header)) {
                case 1:
                    versionCode = zza.zzg(parcel, header);
                    break;
                case 2:
                    string = zza.zzq(parcel, header);
                    break;
                default:
                    zza.zzb(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes the end, so an inequality here means
        // a read ran past it.
        if (parcel.dataPosition() != size) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(size).toString(), parcel);
        }
        return new StringParcel(versionCode, string);
    }

    @Override
    public Object[] newArray(int size) {
        return new StringParcel[size];
    }

    public static void writeToParcel(StringParcel stringParcel, Parcel parcel) {
        int headerStart = zzb.zzcs(parcel);
        zzb.zzc(parcel, 1, stringParcel.d_5);
        zzb.zza(parcel, 2, stringParcel.g, false);
        zzb.zzaj(parcel, headerStart);
    }
}
