/*
 * Forwards chip changes of a multiple-choice question to the shared option-change logic, which
 * stores the chosen option ids on the survey dialog; this class adds no behaviour of its own.
 */
package app.feature.survey.listeners;

import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import java.util.List;

/**
 * Chip listener of a multiple-choice question: records the chosen options' ids in the dialog (the
 * work is done by OptionChangeListener).
 */
public final class ChipSelectListener extends OptionChangeListener {

    public ChipSelectListener(AppSurveyDialog dialog, List<Options> options) {
        super(dialog, options);
    }
}
