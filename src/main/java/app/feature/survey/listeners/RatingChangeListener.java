/*
 * Stores every rating change as a float "answer" in ratingAnswer, e.g. 3.5 stars stores 3.5, and
 * shows Next. fromUser is ignored, so programmatic changes count too.
 */
package app.feature.survey.listeners;

import android.view.View;
import android.widget.RatingBar;

import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final AppSurveyDialog dialog;

    public RatingChangeListener(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.dialog.iv_next.setVisibility(View.VISIBLE);
        this.dialog.ratingAnswer.addProperty("answer", rating);
    }
}
