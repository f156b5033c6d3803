/*
 * Holds a survey reply and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens each field in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The getters only expose fields, and the three flags are boxed
 * Booleans, so any of them may be null.
 */
package com.evvitra.guide.data.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitra.guide.model.AppSurvey.Delay;
import com.evvitra.guide.model.AppSurvey.Question;

import java.util.ArrayList;

public class AppSurveyResponse implements Parcelable {
    private Boolean success;
    private Boolean triggerNotification;
    private Boolean isDelay;
    private Delay delay;
    private int surveyId;
    private String consentQuestion;
    private ArrayList<Question> survey;

    /**
     * Reads must mirror writeToParcel exactly, with surveyId last; moving a line in one method and
     * not the other shifts every later field onto the wrong reader.
     */
    public AppSurveyResponse(Parcel in) {
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        triggerNotification = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isDelay = (Boolean) in.readValue(Boolean.class.getClassLoader());
        delay = in.readParcelable(Delay.class.getClassLoader());
        consentQuestion = in.readString();
        survey = in.createTypedArrayList(Question.CREATOR);
        surveyId = in.readInt();
    }

    public Boolean getSuccess() {
        return success;
    }

    public Boolean getTriggerNotification() {
        return triggerNotification;
    }

    public Boolean getIsDelay() {
        return isDelay;
    }

    public Delay getDelay() {
        return delay;
    }

    public String getConsentQuestion() {
        return consentQuestion;
    }

    public ArrayList<Question> getSurvey() {
        return survey;
    }

    public int getSurveyId() {
        return surveyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // writeValue stores a type tag before each Boolean, so a null flag comes back from
        // readValue as null rather than false.
        dest.writeValue(success);
        dest.writeValue(triggerNotification);
        dest.writeValue(isDelay);
        dest.writeParcelable(delay, 0);
        dest.writeString(consentQuestion);
        dest.writeTypedList(survey);
        dest.writeInt(surveyId);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<AppSurveyResponse> CREATOR = new Parcelable.Creator<AppSurveyResponse>() {
        @Override
        public AppSurveyResponse createFromParcel(Parcel in) {
            return new AppSurveyResponse(in);
        }

        @Override
        public AppSurveyResponse[] newArray(int size) {
            return new AppSurveyResponse[size];
        }
    };
}
