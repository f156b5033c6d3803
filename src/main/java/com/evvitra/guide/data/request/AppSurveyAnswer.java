/*
 * Builds the body that reports a user's answers to an app survey. The private constructor fills
 * the app, device and optional user identity from Prefs and App, then the public constructor
 * copies the survey id, consent flag and answer array out of an EventDetails.
 */
package com.evvitra.guide.data.request;

import android.provider.Settings;

import com.google.gson.JsonArray;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppSurvey.EventDetails;
import com.evvitra.guide.model.User;

public class AppSurveyAnswer {
    private String appId;
    private String userId;
    private String deviceId;
    private String deviceType;
    private int surveyId;
    private boolean consentQuestion;
    private JsonArray survey;

    private AppSurveyAnswer() {
        final Prefs prefs = Prefs.getPrefs();
        final User user = prefs.getUser();
        // A guest session or a missing stored user leaves userId null, so the request then carries
        // only app and device identity.
        if(!prefs.isUserInGuestMode() && user != null) this.userId = String.valueOf(user.getId());
        this.appId = App.instance.getResources().getString(R.string.app_id);
        this.deviceType = "android";
        this.deviceId = Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public AppSurveyAnswer(final EventDetails eventDetails) {
        this();
        this.surveyId = eventDetails.getSurveyId();
        this.consentQuestion = eventDetails.isConsentQuestion();
        this.survey = eventDetails.getAnswerJsonArray();
    }
}
