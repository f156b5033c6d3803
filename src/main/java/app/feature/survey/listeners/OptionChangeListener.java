/*
 * Tracks which survey options are chosen in an AppSurveyDialog's chip cloud, keyed by chip
 * position. It shows the dialog's next button only while at least one option is selected.
 */
package app.feature.survey.listeners;

import android.view.View;

import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import com.adroitandroid.chipcloud.ChipCloud;

import java.util.List;

// ------------------> This Listener is for Survey Options <------------------

public class OptionChangeListener implements ChipCloud.ChipListener {

    public final AppSurveyDialog dialog;
    public final List options;

    public OptionChangeListener(AppSurveyDialog dialog, List options) {
        this.dialog = dialog;
        this.options = options;
    }

    @Override
    public void chipSelected(int position) {
        dialog.iv_next.setVisibility(View.VISIBLE);
        // The chip position indexes options, so the list must be in the same order as the chips;
        // the value stored is that option's id.
        dialog.selectedOptionIds.put(position, ((Options) options.get(position)).getId());
    }

    @Override
    public void chipDeselected(int position) {
        dialog.selectedOptionIds.delete(position);
        // Removing the last selection hides the next button again.
        if (dialog.selectedOptionIds.size() == 0) {
            dialog.iv_next.setVisibility(View.GONE);
        }
    }
}
