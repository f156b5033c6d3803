/*
 * Carries a success flag along with the bundles and tours restored for purchases. It can be passed
 * in a parcel, with the nullable flag stored as a one-byte three-state value.
 */
package com.evvitra.guide.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RestorePurchasesResponse implements Parcelable {

    /**
     * Rebuilds single instances through the Parcel constructor and creates arrays of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<RestorePurchasesResponse> CREATOR = new Parcelable.Creator<RestorePurchasesResponse>() {


        @Override
        public RestorePurchasesResponse createFromParcel(Parcel source) {
            return new RestorePurchasesResponse(source);
        }

        @Override
        public RestorePurchasesResponse[] newArray(int size) {
            return new RestorePurchasesResponse[size];
        }
    };
    private Boolean success;
    private List<BundleData> bundles;
    private List<TourData> tours;

    /**
     * Byte 0 gives null, 1 gives true and any other value gives false. The bundles are read before
     * the tours, the same order writeToParcel uses.
     */
    public RestorePurchasesResponse(Parcel in) {
        byte tmpSuccess = in.readByte();
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        bundles = in.createTypedArrayList(BundleData.CREATOR);
        tours = in.createTypedArrayList(TourData.CREATOR);
    }


    public Boolean getSuccess() {
        return success;
    }

    public List<BundleData> getBundleDataList() {
        return bundles;
    }

    public List<TourData> getTours() {
        return tours;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Writes null as 0, true as 1 and false as 2; the constructor decodes these in the same
        // order.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeTypedList(bundles);
        dest.writeTypedList(tours);

    }
}
