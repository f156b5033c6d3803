/*
 * Describes one bundle by its id, URL, size and list of tours, and can be passed between Android
 * components as a Parcelable.
 */
package com.evvitra.guide.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BundleData implements Parcelable {
    private long size;
    private ArrayList<TourData> tours;
    private String url;
    private int id;

    public int getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    public ArrayList<TourData> getTours() {
        return tours;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: id, url, size, then tours.
     * Changing the order on one side without the other misreads every field after the change.
     */
    public BundleData(Parcel in) {
        id = in.readInt();
        url = in.readString();
        size = in.readLong();
        tours = in.createTypedArrayList(TourData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeLong(size);
        dest.writeTypedList(tours);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild single instances and arrays from a parcel, including the lists that
     * other responses write with writeTypedList.
     */
    public static final Creator<BundleData> CREATOR = new Creator<BundleData>() {
        @Override
        public BundleData createFromParcel(Parcel parcel) {
            return new BundleData(parcel);
        }

        @Override
        public BundleData[] newArray(int count) {
            return new BundleData[count];
        }
    };
}
