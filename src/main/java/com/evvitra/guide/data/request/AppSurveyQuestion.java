/*
 * Builds the body that asks for the survey tied to an app event, carrying the same app, device and
 * optional user identity as AppSurveyAnswer plus the event string given to the public constructor.
 */
package com.evvitra.guide.data.request;

import android.provider.Settings;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.User;

public class AppSurveyQuestion {
    private String appId;
    private String userId;
    private String deviceId;
    private String deviceType;
    private String event;

    private AppSurveyQuestion() {
        final Prefs prefs = Prefs.getPrefs();
        final User user = prefs.getUser();
        // Guest mode or a missing stored user leaves userId null.
        if(!prefs.isUserInGuestMode() && user != null) this.userId = String.valueOf(user.getId());
        this.appId = App.instance.getResources().getString(R.string.app_id);
        this.deviceType = "android";
        this.deviceId = Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public AppSurveyQuestion(final String event) {
        this();
        this.event = event;
    }
}
