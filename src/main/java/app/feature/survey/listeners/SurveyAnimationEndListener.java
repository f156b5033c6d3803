/*
 * Finishes the slide started by NextClickListener. It hides and removes the old question view,
 * shows the new contentView, makes it the current consentView and refreshes Next.
 */
package app.feature.survey.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

public class SurveyAnimationEndListener implements Animation.AnimationListener {

    public final AppSurveyDialog dialog;

    public SurveyAnimationEndListener(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.dialog.consentView.setVisibility(View.GONE);
        this.dialog.contentView.setVisibility(View.VISIBLE);
        // Removed before the reassignment below, while consentView still refers to the old view.
        this.dialog.ll_dynamic_content.removeView(this.dialog.consentView);
        this.dialog.consentView = this.dialog.contentView;
        this.dialog.updateNextButton();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
