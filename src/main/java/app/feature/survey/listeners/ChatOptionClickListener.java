/*
 * Handles the chat button of a chat question. It records the tagged option id as the answer,
 * appends chatAnswer to answersArray and submits immediately.
 */
package app.feature.survey.listeners;

import android.view.View;
import android.widget.TextView;

import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

public final class ChatOptionClickListener implements View.OnClickListener {

    public final AppSurveyDialog dialog;
    public final TextView textView;

    public ChatOptionClickListener(AppSurveyDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds the chat option's id, set by NextClickListener; calling getTag() on an
        // untagged view yields null and fails here.
        this.dialog.chatAnswer.addProperty("answer", this.textView.getTag().toString());
        // The chat question hides Next, so its answer joins the others here.
        this.dialog.answersArray.add(this.dialog.chatAnswer);
        this.dialog.submitSurvey();
    }
}
