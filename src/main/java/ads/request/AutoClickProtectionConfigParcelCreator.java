/*
 * Writes and reads AutoClickProtectionConfigurationParcel in the tagged-field format: an int under
 * id 1, a boolean under id 2 and a string list under id 3. readFromParcel loops over field headers
 * up to the object's end offset, fills the matching local by id and builds the object from the
 * three values. createFromParcel delegates to it.
 */
package ads.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class AutoClickProtectionConfigParcelCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size)
    {
        return new AutoClickProtectionConfigurationParcel[size];
    }

    public static void write(AutoClickProtectionConfigurationParcel protectionConfig, Parcel dest)
    {
        // The position from zzcs is given to zzaj after the last field, which closes the object's
        // region.
        int pos = zzb.zzcs(dest);
        zzb.zzc(dest, 1, protectionConfig.d_5);
        zzb.zza(dest, 2, protectionConfig.g);
        zzb.zzb(dest, 3, protectionConfig.h_2, false);
        zzb.zzaj(dest, pos);
    }


    public AutoClickProtectionConfigurationParcel readFromParcel(Parcel dest)
    {
        int destSize = zza.zzcr(dest);
        // Missing ids keep these defaults: a parcel with only id 2 set to true yields intField1 0
        // and a null list.
        boolean boolField2 = false;
        ArrayList<String> listField3 = null;
        int intField1 = 0;
        while (dest.dataPosition() < destSize)
        {
            int dataPosition = zza.zzcq(dest);
            switch (zza.zzgu(dataPosition))
            {
                case 1:
                    intField1 = zza.zzg(dest, dataPosition);
                    break;

                case 2:
                    boolField2 = zza.zzc(dest, dataPosition);
                    break;

                case 3:
                    listField3 = zza.zzae(dest, dataPosition);
                    break;

                default:
                    // An id other than 1, 2 or 3 goes to zzb, so it does not end the loop.
                    zza.zzb(dest, dataPosition);
            }
        }
        if (dest.dataPosition() != destSize)
        {
            // Reached when the last field ran past the end offset instead of stopping on it.
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + destSize, dest);
        } else
        {
            return new AutoClickProtectionConfigurationParcel(intField1, boolField2, listField3);
        }
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }
}
