/*
 * Writes and reads CapabilityParcel in the tagged-field format: an int under id 1 and three
 * booleans under ids 2 to 4. readFromParcel walks field headers up to the object's end offset,
 * stores each value by id and passes the values to the constructor in id order. createFromParcel
 * is the Parcelable entry point and delegates to it.
 */
package ads.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.request.CapabilityParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class CapabilityParcelCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size)
    {
        return new CapabilityParcel[size];
    }

    public static void write(CapabilityParcel capabilityParcel, Parcel dest)
    {
        // zzaj receives the position from zzcs, which closes the object after field 4.
        int pos = zzb.zzcs(dest);
        zzb.zzc(dest, 1, capabilityParcel.d_5);
        zzb.zza(dest, 2, capabilityParcel.g);
        zzb.zza(dest, 3, capabilityParcel.h);
        zzb.zza(dest, 4, capabilityParcel.i_2);
        zzb.zzaj(dest, pos);
    }



    public CapabilityParcel readFromParcel(Parcel dest)
    {
        int destSize = zza.zzcr(dest);
        // Booleans left unset stay false: a parcel with only ids 1 and 3 gives the constructor
        // false for ids 2 and 4.
        boolean boolField2 = false;
        boolean boolField3 = false;
        boolean boolField4 = false;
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
                    boolField3 = zza.zzc(dest, dataPosition);
                    break;

                case 4:
                    boolField4 = zza.zzc(dest, dataPosition);
                    break;

                default:
                    // Any id outside 1 to 4 is handed to zzb, so an unlisted id does not end
                    // parsing.
                    zza.zzb(dest, dataPosition);
            }

        }
        // A position past the end offset means the last field overran the object, so no
        // CapabilityParcel is built.
        if (dest.dataPosition() != destSize)
        {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + destSize, dest);
        } else
        {
            return new CapabilityParcel(intField1, boolField2, boolField3, boolField4);
        }
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }
}
