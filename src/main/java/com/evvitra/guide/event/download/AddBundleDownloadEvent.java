/*
 * Carries one BundleData as a Parcelable event, writing it with writeParcelable and restoring it
 * through CREATOR with the class loader of BundleData.
 */
package com.evvitra.guide.event.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.guide.net.responses.BundleData;

public class AddBundleDownloadEvent implements Parcelable {
    public BundleData bundleData;

    public AddBundleDownloadEvent(BundleData bundleData) {
        this.bundleData = bundleData;
    }

    public AddBundleDownloadEvent(Parcel in) {
        bundleData = in.readParcelable(BundleData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(bundleData, flags);
    }

    /**
     * The raw Creator returns Object, but createFromParcel always builds an AddBundleDownloadEvent
     * and newArray an array of that type.
     */
    public static final Creator<AddBundleDownloadEvent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new AddBundleDownloadEvent(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new AddBundleDownloadEvent[size];
        }
    };
}
