/*
 * Receives the date chosen in the picker. It keeps the year, month and day on the dialog so the
 * picker can reopen on them. The field shows a readable form of the date, jsonAnswer's date
 * counterpart stores a fixed yyyy-MM-dd form, and Next becomes visible.
 */
package app.feature.survey.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final AppSurveyDialog dialog;

    public DateSetListener(AppSurveyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        AppSurveyDialog dialog = this.dialog;
        dialog.selectedYear = year;
        // month is zero-based, as Calendar.set expects, so it is passed through unchanged.
        dialog.selectedMonth = month;
        dialog.selectedDay = dayOfMonth;
        dialog.calendar.set(year, month, dayOfMonth);
        Date time = dialog.calendar.getTime();
        // Uses the default locale, so the month name follows the device language.
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM, yyyy");
        // Locale.US keeps the stored answer in the same digits and pattern on every device.
        SimpleDateFormat answerFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dialog.dateInput.setText(displayFormat.format(time));
        dialog.dateAnswer.addProperty("answer", answerFormat.format(time));
        dialog.iv_next.setVisibility(View.VISIBLE);
    }
}
