/*
 * Runnable that checks whether the tour description is cut off, then shows or hides
 * llMoreDescription and enables or disables rlDescription to match.
 */
package app.tour.menu.view;

import android.text.Layout;

import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

public final class DescriptionLayoutRunnable implements Runnable {

    public DescriptionLayoutRunnable(TourMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Visibility 0 is View.VISIBLE; if the description is hidden or gone, the controls keep
        // their current state.
        int visibility = this.activity.tourDescription.getVisibility();
        boolean ellipsized = false;
        if (visibility == 0) {
            // getLayout returns null until the text has been laid out, so running this before
            // layout changes nothing.
            Layout layout = this.activity.tourDescription.getLayout();
            if (layout != null) {
                int lineCount = layout.getLineCount();
                if (lineCount > 0) {
                    // the description is cut off when its last line is ellipsized
                    if (layout.getEllipsisCount(lineCount - 1) <= 0) {
                        ellipsized = false;
                    } else {
                        ellipsized = true;
                    }

                    // 0 and 8 are View.VISIBLE and View.GONE. For example, a last line with 3
                    // ellipsized characters shows the control and enables the description, while 0
                    // hides the control and disables the description.
                    this.activity.llMoreDescription.setVisibility(ellipsized ? 0 : 8);
                    this.activity.rlDescription.setEnabled(ellipsized);
                }
            }

        }
    }

    public final TourMenuActivity activity;
}
