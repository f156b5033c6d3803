/*
 * Record of a purchased tour's download archive that crosses component boundaries as a Parcelable.
 * The Parcel constructor, reached through CREATOR, rebuilds it from the values that writeToParcel
 * wrote.
 */
package com.evvitra.guide.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A purchased tour with the url, size and model path of its download archive, passed between
 * components as a Parcelable.
 */
public class TourData implements Parcelable {
    private int id;
    private String url;
    private String pathToModel;
    private long size;

    public int getId() {
        return id;
    }

    public String getPathToModel() {
        return pathToModel;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Read order must match writeToParcel exactly: id, url, pathToModel, size.
     */
    public TourData(Parcel in) {
        id = in.readInt();
        url = in.readString();
        pathToModel = in.readString();
        // readLong must pair with writeLong; reading an int here would misread the size.
        size = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(pathToModel);
        // Adding a field means writing it here and reading it at the same position in the Parcel
        // constructor; otherwise every later value shifts.
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TourData> CREATOR = new Creator<TourData>() {
        @Override
        public TourData createFromParcel(Parcel parcel) {
            return new TourData(parcel);
        }

        @Override
        public TourData[] newArray(int count) {
            // Gives an array of nulls sized for Parcel array reads, which fill it through
            // createFromParcel.
            return new TourData[count];
        }
    };
}
