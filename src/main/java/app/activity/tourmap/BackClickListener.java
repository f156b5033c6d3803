/*
 * Routes a view click to the tour map activity's back handling, so the tapped view acts like the
 * Back key.
 */
package app.activity.tourmap;

import android.view.View;

import com.evvitra.guide.activity.tourmenu.TourMapActivity;

/**
 * View.OnClickListener that forwards the click to
 * {@link TourMapActivity#onBackPressed()}.
 */
public final class BackClickListener implements View.OnClickListener {

    /**
     * The activity is fixed at construction; every click calls into it.
     */
    public final TourMapActivity activity;

    public BackClickListener(TourMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
