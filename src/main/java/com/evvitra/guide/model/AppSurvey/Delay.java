/*
 * Holds a survey delay as two strings, type and value, and carries them between Android components
 * as a Parcel. The parcel constructor, reached through CREATOR, must read the strings in the same
 * order that writeToParcel writes them.
 */
package com.evvitra.guide.model.AppSurvey;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Provides the trigger details of questions
 */
public class Delay implements Parcelable {

    private String type;
    private String value;

    /**
     * Reads type first, then value. Swapping the order here or in writeToParcel alone would
     * exchange the two fields after a round trip.
     */
    public Delay(Parcel in) {
        type = in.readString();
        value = in.readString();
    }

    public static final Creator<Delay> CREATOR = new Creator<Delay>() {
        @Override
        public Delay createFromParcel(Parcel in) {
            return new Delay(in);
        }

        @Override
        public Delay[] newArray(int size) {
            return new Delay[size];
        }
    };

    public Delay(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(value);
    }
}
