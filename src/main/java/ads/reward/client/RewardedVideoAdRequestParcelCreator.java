/*
 * Reads and writes a RewardedVideoAdRequestParcel as three numbered fields: 1 an int, 2 a nested
 * AdRequestParcel read through its CREATOR, and 3 a string. The three values go to the constructor
 * in that order. The writer must use the same ids for the reader to fill each value.
 */
package ads.reward.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.reward.client.RewardedVideoAdRequestParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class RewardedVideoAdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public RewardedVideoAdRequestParcel createFromParcel(Parcel parcel) {
        // The value read here is the end position of the fields, and the loop and the final check
        // compare against it.
        int size = zza.zzcr(parcel);
        int i = 0;
        AdRequestParcel adRequestParcel = null;
        String str = null;
        while (parcel.dataPosition() < size) {
            int header = zza.zzcq(parcel);
            int fieldId = zza.zzgu(header);
            if (fieldId == 1) {
                i = zza.zzg(parcel, header);
            } else if (fieldId == 2) {
                adRequestParcel = (AdRequestParcel) zza.zza(parcel, header, AdRequestParcel.CREATOR);
            } else if (fieldId != 3) {
                zza.zzb(parcel, header);
            } else {
                str = zza.zzq(parcel, header);
            }
        }
        // The parcel is built only if reading stopped exactly on the end. Otherwise a
        // ParseException reports that end.
        if (parcel.dataPosition() == size) {
            return new RewardedVideoAdRequestParcel(i, adRequestParcel, str);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(size);
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }

    @Override
    // android.os.Parcelable.Creator
    public Object[] newArray(int size) {
        return new RewardedVideoAdRequestParcel[size];
    }

    public static void writeToParcel(RewardedVideoAdRequestParcel rewardedVideoAdRequestParcel, Parcel parcel, int flags) {
        int headerStart = zzb.zzcs(parcel);
        zzb.zzc(parcel, 1, rewardedVideoAdRequestParcel.d_5);
        // Only the nested parcel field receives the caller's flags. The int and string fields are
        // written without them.
        zzb.zza(parcel, 2, rewardedVideoAdRequestParcel.g_3, flags, false);
        zzb.zza(parcel, 3, rewardedVideoAdRequestParcel.h, false);
        zzb.zzaj(parcel, headerStart);
    }
}
