/*
 * Opens a platform date picker when the survey's date field is tapped, seeded with the year, month
 * and day held on the dialog; DateSetListener receives the date the user sets.
 */
package app.feature.survey.listeners;

import android.app.DatePickerDialog;
import android.view.View;

import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

/**
 * Opens a date picker on the date question's field, starting at the date last picked.
 */
public final class DateFieldClickListener implements View.OnClickListener {

    public final AppSurveyDialog dialog;

    public DateFieldClickListener(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // A new picker is built on every tap, so it always opens on the dialog's current
        // selection.
        new DatePickerDialog(view.getContext(), new DateSetListener(dialog), dialog.selectedYear,
                dialog.selectedMonth, dialog.selectedDay).show();
    }
}
