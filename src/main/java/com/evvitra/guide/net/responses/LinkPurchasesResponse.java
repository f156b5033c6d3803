/*
 * Holds a success flag plus the bundles and tours returned for linked purchases, and can travel in
 * a parcel. The nullable Boolean is stored as one byte, so null, true and false all survive the
 * trip.
 */
package com.evvitra.guide.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LinkPurchasesResponse implements Parcelable {

    private Boolean success;
    private List<BundleData> bundles;
    private List<TourData> tours;

    /**
     * Decodes the byte that writeToParcel wrote: 0 gives null, 1 gives true and any other value
     * gives false. The lists are read in write order, bundles before tours.
     */
    public LinkPurchasesResponse(Parcel in) {
        byte tmpSuccess = in.readByte();
        success = tmpSuccess == 0 ? null : tmpSuccess == 1;
        bundles = in.createTypedArrayList(BundleData.CREATOR);
        tours = in.createTypedArrayList(TourData.CREATOR);
    }

    public static final Creator<LinkPurchasesResponse> CREATOR = new Creator<LinkPurchasesResponse>() {
        @Override
        public LinkPurchasesResponse createFromParcel(Parcel in) {
            return new LinkPurchasesResponse(in);
        }

        @Override
        public LinkPurchasesResponse[] newArray(int size) {
            return new LinkPurchasesResponse[size];
        }
    };

    public Boolean getSuccess() {
        return success;
    }

    public List<BundleData> getBundles() {
        return bundles;
    }

    public List<TourData> getTours() {
        return tours;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // For example, success set to false is written as 2, and the constructor reads it back as
        // false because 2 is neither 0 nor 1.
        dest.writeByte((byte) (success == null ? 0 : success ? 1 : 2));
        dest.writeTypedList(bundles);
        dest.writeTypedList(tours);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
