/*
 * Dialog button handler that closes out the survey. It marks the event's survey as shown, attaches
 * the collected answers, saves the EventDetails in Prefs and posts it on the EventBus, then
 * dismisses the dialog.
 */
package app.feature.survey.listeners;

import android.content.DialogInterface;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import app.analytics.EventBus;
import app.analytics.EventDetailsHolder;

public final class SurveySubmitListener implements DialogInterface.OnClickListener {

    public final AppSurveyDialog dialog;

    public SurveySubmitListener(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppSurveyDialog dialog = this.dialog;
        // questionIndex 0 means no question was ever built, so the consent question is recorded as
        // not answered.
        if (dialog.questionIndex == 0) {
            dialog.eventDetails.setConsentQuestion(false);
        }
        dialog.eventDetails.setSurveyShownToUser(true);
        dialog.eventDetails.setAnswerJsonArray(dialog.answersArray);
        Prefs.getPrefs().updateEventDetail(dialog.eventDetails);
        EventBus.postEvent(new EventDetailsHolder(dialog.eventDetails));
        // The AllowingStateLoss variant avoids an IllegalStateException if the fragment state has
        // already been saved.
        dialog.dismissAllowingStateLoss();
    }
}
