/*
 * Writes and reads LargeParcelTeleporter in the tagged-field format, holding an int under id 1 and
 * a ParcelFileDescriptor under id 2. readFromParcel walks the field headers up to the object's end
 * offset and builds the teleporter from both values. createFromParcel delegates to it.
 */
package ads.request;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.request.LargeParcelTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class LargeParcelTeleporterCreator implements Parcelable.Creator
{
    public static void write(LargeParcelTeleporter sourceParcel, Parcel dest, int flags)
    {
        int pos = zzb.zzcs(dest);
        zzb.zzc(dest, 1, sourceParcel.d_5);
        // flags goes only to the descriptor, the one field written as a nested parcelable.
        zzb.zza(dest, 2, sourceParcel.g, flags, false);
        zzb.zzaj(dest, pos);
    }

    @Override
    public Object[] newArray(int size)
    {
        return new LargeParcelTeleporter[size];
    }

    public LargeParcelTeleporter readFromParcel(Parcel dest)
    {
        int destSize = zza.zzcr(dest);
        int intField1 = 0;
        // Stays null when id 2 is absent, and the teleporter is then built without a descriptor.
        ParcelFileDescriptor fileDescriptor = null;
        while (dest.dataPosition() < destSize)
        {
            int dataPosition = zza.zzcq(dest);
            switch (zza.zzgu(dataPosition))
            {
                case 1:
                    intField1 = zza.zzg(dest, dataPosition);
                    break;
                case 2:
                    // The descriptor is decoded through ParcelFileDescriptor.CREATOR, the
                    // counterpart of the parcelable write at id 2.
                    fileDescriptor = (ParcelFileDescriptor) zza.zza(dest, dataPosition, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    zza.zzb(dest, dataPosition);
            }
        }
        // Ending past the offset throws rather than returning a teleporter built from a partial
        // read.
        if (dest.dataPosition() != destSize)
        {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + destSize, dest);
        } else
            return new LargeParcelTeleporter(intField1, fileDescriptor);
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }

}
