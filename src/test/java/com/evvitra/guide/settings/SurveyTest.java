/*
 * Takes a guest through the welcome screens into Main, advances the main looper's clock until the
 * survey the server attached to the logged event appears, and answers it. Each step changes on a
 * timer, so the clock is moved a second before the next view is clicked. The stored answer is read
 * back from the server as JSON, one entry per question id, in the order answered.
 */
package com.evvitra.guide.settings;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.evvitra.guide.Host;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The survey the server sets for an event the app logs, from the app's start to the answer the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Test
    public void guestAnswersTheSurveyOfTheirFirstVisit() throws Exception {
        Host.launch();
        FragmentActivity welcome = (FragmentActivity) Host.follow();
        welcome.findViewById(R.id.buttonSkip).performClick();
        ShadowLooper.idleMainLooper();
        // Browsing as a guest is a logged event; the server's survey 302 is set for it, a minute later.
        welcome.findViewById(R.id.btnSingUpLater).performClick();
        MainActivity main = (MainActivity) Host.follow();
        // Waits until the event detail is stored, then advances the clock by a minute to reach the
        // survey's delay.
        TourGuide.await(() -> Prefs.getPrefs().getEventDetail("Welcome Screen Login") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        AppSurveyDialog survey = (AppSurveyDialog) main.getSupportFragmentManager().findFragmentByTag(AppSurveyDialog.class.getSimpleName());

        survey.tv_consent_positive.performClick();
        // The consent slides out, the question comes in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        survey.dateInput.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 here is stored as month 03 in the answer
        // below.
        picker.updateDate(2027, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        survey.iv_next.performClick();
        // The chat question comes next; its "Later" sends the survey.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        survey.ll_dynamic_content.findViewById(R.id.tv_chat_later).performClick();

        // Polls until the server holds an answer for survey 302. The reads below take the first
        // stored answer.
        TourGuide.await(() -> Host.server().surveyAnswers().stream().anyMatch(a -> a.get("surveyId").getAsInt() == 302));
        JsonObject answer = Host.server().surveyAnswers().get(0).getAsJsonArray("survey").get(0).getAsJsonObject();
        assertEquals(6, answer.get("id").getAsInt());
        assertEquals("2027-03-14", answer.get("answer").getAsString());
        JsonObject chat = Host.server().surveyAnswers().get(0).getAsJsonArray("survey").get(1).getAsJsonObject();
        assertEquals(7, chat.get("id").getAsInt());
        // Choosing Later on the chat question stores "9" as its answer.
        assertEquals("9", chat.get("answer").getAsString());
    }
}
