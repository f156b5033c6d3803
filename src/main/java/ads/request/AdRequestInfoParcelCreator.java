/*
 * Converts AdRequestInfoParcel to and from the tagged safe-parcel format carried in a Parcel.
 * writeToParcel emits each field under a fixed numeric id inside one block, and readFromParcel
 * walks that block id by id, filling locals and finally calling the constructor. The two methods
 * form a contract: an id written with one type must be read back with the matching reader, and ids
 * 22 to 24 are unused on both sides. createFromParcel is the Parcelable entry point and only
 * delegates to readFromParcel.
 */
package ads.request;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.AdRequestParcel;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.CapabilityParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

/**
 * Serves as the Parcelable.Creator, so the platform can rebuild single instances and typed arrays
 * from a Parcel.
 */
public class AdRequestInfoParcelCreator implements Parcelable.Creator<AdRequestInfoParcel> {
    @Override
    public AdRequestInfoParcel[] newArray(int size) {
        // Returns an array of nulls; the caller fills the elements.
        return new AdRequestInfoParcel[size];
    }

    /**
     * Static rather than an instance method, so the object is passed explicitly as this_; flags is
     * passed through to the nested Parcelable fields h, i, k, l, p, v, E and H so they are written
     * with the same flags.
     */
    public static void writeToParcel(AdRequestInfoParcel this_, Parcel parcel, int flags) {
        // The start marker returned here must be handed to zzaj after the last field; fields
        // written after that call would fall outside the closed block.
        int zzcs = zzb.zzcs(parcel);
        zzb.zzc(parcel, 1, this_.d_5);
        zzb.zza(parcel, 2, this_.g, false);
        zzb.zza(parcel, 3, this_.h, flags, false);
        zzb.zza(parcel, 4, this_.i, flags, false);
        zzb.zza(parcel, 5, this_.j, false);
        zzb.zza(parcel, 6, this_.k, flags, false);
        zzb.zza(parcel, 7, this_.l, flags, false);
        zzb.zza(parcel, 8, this_.m, false);
        zzb.zza(parcel, 9, this_.n, false);
        zzb.zza(parcel, 10, this_.o, false);
        zzb.zza(parcel, 11, this_.p, flags, false);
        zzb.zza(parcel, 12, this_.q, false);
        zzb.zzc(parcel, 13, this_.r);
        // Ids 14, 27 and 30 are written with zzb and read back with zzae as lists, so changing one
        // side alone breaks the round trip.
        zzb.zzb(parcel, 14, this_.s, false);
        zzb.zza(parcel, 15, this_.t, false);
        zzb.zza(parcel, 16, this_.u);
        zzb.zza(parcel, 17, this_.v, flags, false);
        zzb.zzc(parcel, 18, this_.w);
        zzb.zzc(parcel, 19, this_.x);
        zzb.zza(parcel, 20, this_.y);
        zzb.zza(parcel, 21, this_.z, false);
        // Ids jump from 21 to 25; the reader has no cases for 22 to 24 either, so such ids from
        // another writer go to its skip branch.
        zzb.zza(parcel, 25, this_.A);
        zzb.zza(parcel, 26, this_.B, false);
        zzb.zzb(parcel, 27, this_.C, false);
        zzb.zza(parcel, 28, this_.D, false);
        zzb.zza(parcel, 29, this_.E, flags, false);
        zzb.zzb(parcel, 30, this_.F, false);
        zzb.zza(parcel, 31, this_.G);
        zzb.zza(parcel, 32, this_.H, flags, false);
        zzb.zza(parcel, 33, this_.I, false);
        zzb.zza(parcel, 34, this_.J);
        zzb.zzc(parcel, 35, this_.K);
        zzb.zzc(parcel, 36, this_.L);
        zzb.zza(parcel, 37, this_.M);
        zzb.zza(parcel, 38, this_.N);
        zzb.zza(parcel, 39, this_.O, false);
        zzb.zza(parcel, 40, this_.P);
        zzb.zza(parcel, 41, this_.Q, false);
        zzb.zza(parcel, 42, this_.R);
        zzb.zzc(parcel, 43, this_.S);
        zzb.zza(parcel, 44, this_.T, false);
        zzb.zza(parcel, 45, this_.U, false);
        // Closes the block opened by zzcs, so the reader's end position covers exactly the fields
        // above.
        zzb.zzaj(parcel, zzcs);
    }

    /**
     * Reads one AdRequestInfoParcel: zzcr yields the end position of the block, the loop consumes
     * one header and its value at a time, and the object is built only if reading stops exactly on
     * that end.
     */
    public AdRequestInfoParcel readFromParcel(Parcel parcel) {
        int zzcr = zza.zzcr(parcel);
        // Locals are named after the safe-parcel field id they are read from.
        int intField1 = 0;
        // Each local starts at its type's zero value, so an id absent from the parcel reaches the
        // constructor as null, 0, 0.0f or false.
        Bundle bundleField2 = null;
        AdRequestParcel adRequestParcel = null;
        AdSizeParcel adSizeParcel = null;
        String stringField5 = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        VersionInfoParcel versionInfoParcel = null;
        Bundle bundleField12 = null;
        int intField13 = 0;
        ArrayList listField14 = null;
        Bundle bundleField15 = null;
        boolean flagField16 = false;
        Messenger messenger = null;
        int intField18 = 0;
        int intField19 = 0;
        float floatField20 = 0.0f;
        String stringField21 = null;
        long longField25 = 0;
        String stringField26 = null;
        ArrayList listField27 = null;
        String stringField28 = null;
        NativeAdOptionsParcel nativeAdOptionsParcel = null;
        ArrayList listField30 = null;
        long longField31 = 0;
        CapabilityParcel capabilityParcel = null;
        String stringField33 = null;
        float floatField34 = 0.0f;
        int intField35 = 0;
        int intField36 = 0;
        boolean flagField37 = false;
        boolean flagField38 = false;
        String stringField39 = null;
        boolean flagField40 = false;
        String stringField41 = null;
        boolean flagField42 = false;
        int intField43 = 0;
        Bundle bundleField44 = null;
        String stringField45 = null;
        // Stops once the read position reaches or passes the block end.
        while (parcel.dataPosition() < zzcr) {
            // zzgu extracts the numeric id from this header for dispatch, and the same header is
            // then handed to the reader for that id.
            int zzcq = zza.zzcq(parcel);
            switch (zza.zzgu(zzcq)) {
                case 1:
                    // If an id appears twice, the later value overwrites the earlier one, as in
                    // every case here.
                    intField1 = zza.zzg(parcel, zzcq);
                    break;
                case 2:
                    bundleField2 = zza.zzs(parcel, zzcq);
                    break;
                case 3:
                    // Nested parcelables are rebuilt through their own CREATOR; the cast relies on
                    // this id always carrying that type.
                    adRequestParcel = (AdRequestParcel) zza.zza(parcel, zzcq, AdRequestParcel.CREATOR);
                    break;
                case 4:
                    adSizeParcel = (AdSizeParcel) zza.zza(parcel, zzcq, AdSizeParcel.CREATOR);
                    break;
                case 5:
                    stringField5 = zza.zzq(parcel, zzcq);
                    break;
                case 6:
                    applicationInfo = (ApplicationInfo) zza.zza(parcel, zzcq, ApplicationInfo.CREATOR);
                    break;
                case 7:
                    packageInfo = (PackageInfo) zza.zza(parcel, zzcq, PackageInfo.CREATOR);
                    break;
                case 8:
                    stringField8 = zza.zzq(parcel, zzcq);
                    break;
                case 9:
                    stringField9 = zza.zzq(parcel, zzcq);
                    break;
                case 10:
                    stringField10 = zza.zzq(parcel, zzcq);
                    break;
                case 11:
                    versionInfoParcel = (VersionInfoParcel) zza.zza(parcel, zzcq, VersionInfoParcel.CREATOR);
                    break;
                case 12:
                    bundleField12 = zza.zzs(parcel, zzcq);
                    break;
                case 13:
                    intField13 = zza.zzg(parcel, zzcq);
                    break;
                case 14:
                    listField14 = zza.zzae(parcel, zzcq);
                    break;
                case 15:
                    bundleField15 = zza.zzs(parcel, zzcq);
                    break;
                case 16:
                    flagField16 = zza.zzc(parcel, zzcq);
                    break;
                case 17:
                    messenger = (Messenger) zza.zza(parcel, zzcq, Messenger.CREATOR);
                    break;
                case 18:
                    intField18 = zza.zzg(parcel, zzcq);
                    break;
                case 19:
                    intField19 = zza.zzg(parcel, zzcq);
                    break;
                case 20:
                    floatField20 = zza.zzl(parcel, zzcq);
                    break;
                case 21:
                    stringField21 = zza.zzq(parcel, zzcq);
                    break;
                case 25:
                    longField25 = zza.zzi(parcel, zzcq);
                    break;
                case 26:
                    stringField26 = zza.zzq(parcel, zzcq);
                    break;
                case 27:
                    listField27 = zza.zzae(parcel, zzcq);
                    break;
                case 28:
                    stringField28 = zza.zzq(parcel, zzcq);
                    break;
                case 29:
                    nativeAdOptionsParcel = (NativeAdOptionsParcel) zza.zza(parcel, zzcq, NativeAdOptionsParcel.CREATOR);
                    break;
                case 30:
                    listField30 = zza.zzae(parcel, zzcq);
                    break;
                case 31:
                    longField31 = zza.zzi(parcel, zzcq);
                    break;
                case 32:
                    capabilityParcel = (CapabilityParcel) zza.zza(parcel, zzcq, CapabilityParcel.CREATOR);
                    break;
                case 33:
                    stringField33 = zza.zzq(parcel, zzcq);
                    break;
                case 34:
                    floatField34 = zza.zzl(parcel, zzcq);
                    break;
                case 35:
                    intField35 = zza.zzg(parcel, zzcq);
                    break;
                case 36:
                    intField36 = zza.zzg(parcel, zzcq);
                    break;
                case 37:
                    flagField37 = zza.zzc(parcel, zzcq);
                    break;
                case 38:
                    flagField38 = zza.zzc(parcel, zzcq);
                    break;
                case 39:
                    stringField39 = zza.zzq(parcel, zzcq);
                    break;
                case 40:
                    flagField40 = zza.zzc(parcel, zzcq);
                    break;
                case 41:
                    stringField41 = zza.zzq(parcel, zzcq);
                    break;
                case 42:
                    flagField42 = zza.zzc(parcel, zzcq);
                    break;
                case 43:
                    intField43 = zza.zzg(parcel, zzcq);
                    break;
                case 44:
                    bundleField44 = zza.zzs(parcel, zzcq);
                    break;
                case 45:
                    stringField45 = zza.zzq(parcel, zzcq);
                    break;
                default:
                    // Unknown ids are skipped instead of rejected, so a parcel carrying extra
                    // fields still parses and those values are dropped.
                    zza.zzb(parcel, zzcq);
                    break;
            }
        }
        // Equality rather than a bound check: a position past the end means a reader consumed more
        // than the block declared, which is treated as corrupt input.
        if (parcel.dataPosition() == zzcr) {
            // Arguments follow the constructor's parameter order, not id order: flagField40 sits
            // between floatField34 and intField35, so moving it could silently swap it with
            // another boolean.
            return new AdRequestInfoParcel(intField1, bundleField2, adRequestParcel, adSizeParcel, stringField5, applicationInfo, packageInfo, stringField8, stringField9, stringField10, versionInfoParcel, bundleField12, intField13, listField14, bundleField15, flagField16, messenger, intField18, intField19, floatField20, stringField21, longField25, stringField26, listField27, stringField28, nativeAdOptionsParcel, listField30, longField31, capabilityParcel, stringField33, floatField34, flagField40, intField35, intField36, flagField37, flagField38, stringField39, stringField41, flagField42, intField43, bundleField44, stringField45);
        }
        // Reached only when the loop overshot the end; the message carries the expected end
        // position.
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + zzcr, parcel);
    }

    @Override
    public AdRequestInfoParcel createFromParcel(Parcel parcel) {
        // Delegating lets code holding the creator and code calling readFromParcel directly share
        // one parser.
        return readFromParcel(parcel);
    }
}
