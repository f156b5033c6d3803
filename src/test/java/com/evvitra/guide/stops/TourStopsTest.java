/*
 * Opens the stops list of the owned tour from the tour menu and taps the first stop's play button.
 * It then waits until the button's image becomes the pause drawable, and checks that the row's
 * progress bar is hidden.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;
import com.evvitra.guide.ui.tour.tourstops.views.TourStopsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse a downloaded tour's stops and play a stop's preview. */
@RunWith(RobolectricTestRunner.class)
public class TourStopsTest {

    @Test
    public void browseStopsAndPlayPreview() throws Exception {
        Activity main = OwnedTour.start();
        TourMenuActivity.start(main, OwnedTour.TOUR, false);
        // follow starts the tour menu the app asked for; the stops row opens the list.
        Host.follow().findViewById(R.id.llStops).performClick();
        Activity stops = OwnedTour.open(TourStopsActivity.class);
        RecyclerView list = stops.findViewById(R.id.rvStops);
        // Lays out the list so that its first row exists.
        OwnedTour.layout(list);
        // The list must have more than one row.
        assertTrue(list.getAdapter().getItemCount() > 1);
        View first = list.getChildAt(0);
        first.findViewById(R.id.btnPlayAudio).performClick();
        // The test re-reads row 0 on each pass rather than holding the earlier view, and compares
        // the resource the drawable was created from with ic_pause.
        OwnedTour.await(() -> shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.btnPlayAudio)).getDrawable()).getCreatedFromResId() == R.drawable.ic_pause);
        // Once playback shows pause, the row's progress bar must be GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.progress_bar).getVisibility());
    }
}
