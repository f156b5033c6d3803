/*
 * Wraps the single success flag of a reply as a Parcelable, writing and reading that one boxed
 * Boolean through writeValue and readValue.
 */
package com.evvitra.guide.data.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonRetroFitResponse implements Parcelable {
    private Boolean success;

    public CommonRetroFitResponse(Parcel in) {
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public Boolean getSuccess() {
        // Folds a missing flag into false, so callers never get null and get true only when the
        // reply carried an explicit true.
        return (success != null && success);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(success);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CommonRetroFitResponse> CREATOR = new Parcelable.Creator<CommonRetroFitResponse>() {
        @Override
        public CommonRetroFitResponse createFromParcel(Parcel in) {
            return new CommonRetroFitResponse(in);
        }

        @Override
        public CommonRetroFitResponse[] newArray(int size) {
            return new CommonRetroFitResponse[size];
        }
    };
}
