/*
 * Converts AdResponseParcel objects to and from a tagged-field parcel format. write emits each
 * field under a fixed numeric id between a start call and a closing call that takes the start's
 * position. readFromParcel walks the same region, dispatches on each field's id and passes the
 * values to the AdResponseParcel constructor. A field written under one id is only recovered by
 * the case for that id, so write and the reader's switch must use the same ids and kinds.
 * createFromParcel is the Parcelable entry point and delegates to readFromParcel.
 */
package ads.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.request.AdResponseParcel;
import com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel;
import com.google.android.gms.ads.internal.request.LargeParcelTeleporter;
import com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel;
import com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

/**
 * Holds no state: each method works only on its arguments, so one instance can serve every read.
 */
public class AdResponseParcelCreator implements Parcelable.Creator {

    @Override
    public Object[] newArray(int size)
    {
        // Returns a typed array whose slots stay null until filled.
        return new AdResponseParcel[size];
    }

    /**
     * Ids run from 1 to 46, and 16, 17, 20, 27 and 41 are never written. The position returned by
     * zzcs is passed to zzaj after the last field, so the two calls bracket the whole object.
     */
    public static void write(AdResponseParcel sourceParcel, Parcel dest, int flags)
    {
        int pos = zzb.zzcs(dest);
        zzb.zzc(dest, 1, sourceParcel.g_3);
        zzb.zza(dest, 2, sourceParcel.h, false);
        zzb.zza(dest, 3, sourceParcel.i, false);
        zzb.zzb(dest, 4, sourceParcel.j, false);
        zzb.zzc(dest, 5, sourceParcel.k);
        zzb.zzb(dest, 6, sourceParcel.l, false);
        zzb.zza(dest, 7, sourceParcel.m);
        zzb.zza(dest, 8, sourceParcel.n);
        zzb.zza(dest, 9, sourceParcel.o);
        zzb.zzb(dest, 10, sourceParcel.p, false);
        zzb.zza(dest, 11, sourceParcel.q);
        zzb.zzc(dest, 12, sourceParcel.r);
        zzb.zza(dest, 13, sourceParcel.s, false);
        zzb.zza(dest, 14, sourceParcel.t);
        zzb.zza(dest, 15, sourceParcel.u, false);
        zzb.zza(dest, 18, sourceParcel.v);
        zzb.zza(dest, 19, sourceParcel.w, false);
        zzb.zza(dest, 21, sourceParcel.x, false);
        zzb.zza(dest, 22, sourceParcel.y);
        zzb.zza(dest, 23, sourceParcel.z);
        zzb.zza(dest, 24, sourceParcel.A);
        zzb.zza(dest, 25, sourceParcel.B);
        zzb.zza(dest, 26, sourceParcel.C);
        // flags is passed on only for the nested objects at ids 28, 33, 37 and 44, which are the
        // same ids the reader decodes with a CREATOR.
        zzb.zza(dest, 28, sourceParcel.D, flags, false);
        zzb.zza(dest, 29, sourceParcel.E, false);
        zzb.zza(dest, 30, sourceParcel.F, false);
        zzb.zza(dest, 31, sourceParcel.G);
        zzb.zza(dest, 32, sourceParcel.H);
        zzb.zza(dest, 33, sourceParcel.I, flags, false);
        zzb.zzb(dest, 34, sourceParcel.J, false);
        zzb.zzb(dest, 35, sourceParcel.K, false);
        zzb.zza(dest, 36, sourceParcel.L);
        zzb.zza(dest, 37, sourceParcel.M, flags, false);
        zzb.zza(dest, 38, sourceParcel.N);
        zzb.zza(dest, 39, sourceParcel.O, false);
        zzb.zzb(dest, 40, sourceParcel.P, false);
        zzb.zza(dest, 42, sourceParcel.Q);
        zzb.zza(dest, 43, sourceParcel.R, false);
        zzb.zza(dest, 44, sourceParcel.S, flags, false);
        zzb.zza(dest, 45, sourceParcel.T, false);
        zzb.zza(dest, 46, sourceParcel.U);
        zzb.zzaj(dest, pos);
    }

    public AdResponseParcel readFromParcel(Parcel dest)
    {
        // End offset of this object's region, which the loop below must stop on exactly.
        int destinationParcelSize = zza.zzcr(dest);
        // Every field starts at its default of 0, false or null, and a field missing from the
        // parcel reaches the constructor with that default. For example, a parcel holding only ids
        // 1 and 2 yields an object whose lists and nested parcels are all null.
        int intField1 = 0;
        String stringField2 = null;
        String stringField3 = null;
        ArrayList<String> listField4 = null;
        int intField5 = 0;
        ArrayList<String> listField6 = null;
        long longField7 = 0L;
        boolean boolField8 = false;
        long longField9 = 0L;
        ArrayList<String> listField10 = null;
        long longField11 = 0L;
        int intField12 = 0;
        String stringField13 = null;
        long longField14 = 0L;
        String stringField15 = null;
        boolean boolField18 = false;
        String stringField19 = null;
        String stringField21 = null;
        boolean boolField22 = false;
        boolean boolField23 = false;
        boolean boolField24 = false;
        boolean boolField25 = false;
        boolean boolField26 = false;
        LargeParcelTeleporter teleporter = null;
        String stringField29 = null;
        String stringField30 = null;
        boolean boolField31 = false;
        boolean boolField32 = false;
        RewardItemParcel rewardItem = null;
        ArrayList<String> listField34 = null;
        ArrayList<String> listField35 = null;
        boolean boolField36 = false;
        AutoClickProtectionConfigurationParcel autoClickProtectionConfig = null;
        boolean boolField38 = false;
        String stringField39 = null;
        ArrayList<String> listField40 = null;
        boolean boolField42 = false;
        String stringField43 = null;
        SafeBrowsingConfigParcel safeBrowsingConfig = null;
        String stringField45 = null;
        boolean boolField46 = false;
        // Fields may arrive in any order, and if an id occurs twice the later value overwrites the
        // earlier one.
        while (dest.dataPosition() < destinationParcelSize)
        {
            // Reads one field header. zzgu of the header gives the id that selects the case, and
            // the same header is passed to the chosen reader.
            int dataPosition = zza.zzcq(dest);
            switch (zza.zzgu(dataPosition))
            {
                case 1:
                    // Ints at ids 1, 5 and 12 are read with zzg, matching the zzc calls at those
                    // ids in write.
                    intField1 = zza.zzg(dest, dataPosition);
                    break;

                case 2:
                    stringField2 = zza.zzq(dest, dataPosition);
                    break;

                case 3:
                    stringField3 = zza.zzq(dest, dataPosition);
                    break;

                case 4:
                    // String lists at ids 4, 6, 10, 34, 35 and 40 are read with zzae, matching the
                    // zzb list calls at those ids in write.
                    listField4 = zza.zzae(dest, dataPosition);
                    break;

                case 5:
                    intField5 = zza.zzg(dest, dataPosition);
                    break;

                case 6:
                    listField6 = zza.zzae(dest, dataPosition);
                    break;

                case 7:
                    longField7 = zza.zzi(dest, dataPosition);
                    break;

                case 8:
                    boolField8 = zza.zzc(dest, dataPosition);
                    break;

                case 9:
                    longField9 = zza.zzi(dest, dataPosition);
                    break;

                case 10:
                    listField10 = zza.zzae(dest, dataPosition);
                    break;

                case 11:
                    longField11 = zza.zzi(dest, dataPosition);
                    break;

                case 12:
                    intField12 = zza.zzg(dest, dataPosition);
                    break;

                case 13:
                    stringField13 = zza.zzq(dest, dataPosition);
                    break;

                case 14:
                    longField14 = zza.zzi(dest, dataPosition);
                    break;

                case 15:
                    stringField15 = zza.zzq(dest, dataPosition);
                    break;

                case 18:
                    boolField18 = zza.zzc(dest, dataPosition);
                    break;

                case 19:
                    stringField19 = zza.zzq(dest, dataPosition);
                    break;

                case 21:
                    stringField21 = zza.zzq(dest, dataPosition);
                    break;

                case 22:
                    boolField22 = zza.zzc(dest, dataPosition);
                    break;

                case 23:
                    boolField23 = zza.zzc(dest, dataPosition);
                    break;

                case 24:
                    boolField24 = zza.zzc(dest, dataPosition);
                    break;

                case 25:
                    boolField25 = zza.zzc(dest, dataPosition);
                    break;

                case 26:
                    boolField26 = zza.zzc(dest, dataPosition);
                    break;

                case 28:
                    // Nested objects are decoded with their own CREATOR, so ids 28, 33, 37 and 44
                    // each depend on that class's reader.
                    teleporter = (LargeParcelTeleporter) zza.zza(dest, dataPosition, LargeParcelTeleporter.CREATOR);
                    break;

                case 29:
                    stringField29 = zza.zzq(dest, dataPosition);
                    break;

                case 30:
                    stringField30 = zza.zzq(dest, dataPosition);
                    break;

                case 31:
                    boolField31 = zza.zzc(dest, dataPosition);
                    break;

                case 32:
                    boolField32 = zza.zzc(dest, dataPosition);
                    break;

                case 33:
                    rewardItem = (RewardItemParcel) zza.zza(dest, dataPosition, RewardItemParcel.CREATOR);
                    break;

                case 34:
                    listField34 = zza.zzae(dest, dataPosition);
                    break;

                case 35:
                    listField35 = zza.zzae(dest, dataPosition);
                    break;

                case 36:
                    boolField36 = zza.zzc(dest, dataPosition);
                    break;

                case 37:
                    autoClickProtectionConfig = (AutoClickProtectionConfigurationParcel) zza.zza(dest, dataPosition,
                            AutoClickProtectionConfigurationParcel.CREATOR);
                    break;

                case 38:
                    boolField38 = zza.zzc(dest, dataPosition);
                    break;

                case 39:
                    stringField39 = zza.zzq(dest, dataPosition);
                    break;

                case 40:
                    listField40 = zza.zzae(dest, dataPosition);
                    break;

                case 42:
                    boolField42 = zza.zzc(dest, dataPosition);
                    break;

                case 43:
                    stringField43 = zza.zzq(dest, dataPosition);
                    break;

                case 44:
                    safeBrowsingConfig = (SafeBrowsingConfigParcel) zza.zza(dest, dataPosition, SafeBrowsingConfigParcel.CREATOR);
                    break;

                case 45:
                    stringField45 = zza.zzq(dest, dataPosition);
                    break;

                case 46:
                    boolField46 = zza.zzc(dest, dataPosition);
                    break;

                // Ids with no case, such as 16, 17, 20, 27 and 41, are handed to zzb with their
                // header, and the loop goes on to the next header.
                default:
                    zza.zzb(dest, dataPosition);
            }
        }
        // The loop ends only once the position reaches or passes the end, so inequality here means
        // the last field ran past the region. For example, an end of 200 and a final position of
        // 208 throws instead of returning a partial object.
        if (dest.dataPosition() != destinationParcelSize)
        {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + destinationParcelSize, dest);
        } else
        {
            // Arguments follow ascending id order, the same order as the locals. Adding a field
            // therefore means adding it to write, adding a case here and adding it to this call in
            // the same position.
            return new AdResponseParcel(intField1, stringField2, stringField3, listField4, intField5, listField6,
                    longField7, boolField8, longField9, listField10, longField11, intField12, stringField13,
                    longField14, stringField15, boolField18, stringField19, stringField21, boolField22, boolField23,
                    boolField24, boolField25, boolField26, teleporter, stringField29, stringField30, boolField31,
                    boolField32, rewardItem, listField34, listField35, boolField36, autoClickProtectionConfig,
                    boolField38, stringField39, listField40, boolField42, stringField43, safeBrowsingConfig,
                    stringField45, boolField46);
        }
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readFromParcel(source);
    }
}
