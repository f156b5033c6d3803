/*
 * Click handler that makes a click behave like the back button on the tour location screen, by
 * calling the activity's onBackPressed.
 */
package app.tour.location.view;

import android.view.View;

import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;

public final class BackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        this.activity.onBackPressed();
    }

    public BackClickListener(TourLocationActivity activity) {
        this.activity = activity;
    }

    public final TourLocationActivity activity;
}
