package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

/**
 * Stand-in for the LINE SDK (not served here): the result a sign-in hands back in its intent.
 */
public class LineLoginResult implements Parcelable {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode responseCode, LineApiError errorData) {
        this(responseCode, null, null, errorData);
    }

    LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, LineCredential lineCredential, LineApiError errorData) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.lineCredential = lineCredential;
        this.errorData = errorData;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(responseCode.name());
        out.writeString(lineProfile == null ? null : lineProfile.getUserId());
        out.writeString(lineProfile == null ? null : lineProfile.getDisplayName());
        out.writeString(lineCredential == null ? null : lineCredential.getAccessToken().getTokenString());
        // Only the error's text crosses the parcel, and it comes back as a LineApiError with code
        // -1 whose message is the original's whole toString. The real result keeps the error's own
        // fields.
        out.writeString(errorData == null ? null : errorData.toString());
    }

    public static final Creator<LineLoginResult> CREATOR = new Creator<LineLoginResult>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineApiResponseCode code = LineApiResponseCode.valueOf(in.readString());
            String userId = in.readString();
            String displayName = in.readString();
            String token = in.readString();
            String error = in.readString();
            return new LineLoginResult(code,
                    userId == null ? null : new LineProfile(userId, displayName),
                    token == null ? null : new LineCredential(new LineAccessToken(token)),
                    error == null ? null : new LineApiError(-1, error));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };
}
