/*
 * Watches the text-input answer field. While the text is non-empty it shows Next and copies the
 * full text into the dialog's jsonAnswer as "answer". An empty field hides Next.
 */
package app.feature.survey.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

public class AnswerTextWatcher implements TextWatcher {

    public final AppSurveyDialog dialog;

    public AnswerTextWatcher(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field only hides Next; jsonAnswer keeps the last non-empty text, e.g.
        // typing "ok" then deleting both letters leaves "o".
        if (s.length() == 0) {
            this.dialog.iv_next.setVisibility(View.GONE);
        } else {
            this.dialog.iv_next.setVisibility(View.VISIBLE);
            this.dialog.jsonAnswer.addProperty("answer", s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
