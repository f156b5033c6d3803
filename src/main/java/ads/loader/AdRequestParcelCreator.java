/*
 * Forwards to AdRequestParcel.writeToParcel, so the layout written is that class's own; flags pass
 * through unchanged.
 */
package ads.loader;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

/** Writes an AdRequestParcel in the layout AdRequestParcel.CREATOR reads. */
public final class AdRequestParcelCreator {
    private AdRequestParcelCreator() {
    }

    public static void writeToParcel(AdRequestParcel request, Parcel parcel, int flags) {
        request.writeToParcel(parcel, flags);
    }
}
