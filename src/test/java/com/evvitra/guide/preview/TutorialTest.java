/*
 * Runs the preview's tutorial to the start-points list and checks it against Host's server. A
 * directions request must have been made, and the single direction's row shows its distance and
 * opens DirectionsActivity for that direction.
 */
package com.evvitra.guide.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourdirections.views.DirectionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tutorial from the preview's map tools ends in the start points, measured by route; choosing one opens its directions. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdleMediaPlayer.class)
public class TutorialTest {

    @Test
    public void tutorialEndsInStartPointsAndTheChosenOneOpensItsDirections() throws Exception {
        RecyclerView list = DownloadedTour.startPoints(DownloadedTour.tutorial(DownloadedTour.preview(DownloadedTour.start(101), 20.80, -156.30)));
        // The server's request log doubles as the failure message, so a missing directions call
        // shows what was requested instead.
        assertTrue(Host.server().requests().toString(), Host.server().requests().toString().contains("GET /maps/api/directions/json"));
        // The tour's one direction, then "other options".
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("20.5 km away", ((TextView) row.itemView.findViewById(R.id.text_distance)).getText().toString());
        row.itemView.performClick();
        Intent directions = Host.nextStarted();
        assertEquals(DirectionsActivity.class.getName(), directions.getComponent().getClassName());
        // 1101 is the tour's one direction, the same id the navigation flow later puts on the
        // tracking start.
        assertEquals(1101, directions.getIntExtra("com.evvitra.guide.extra.direction.id", 0));
        assertTrue(directions.getBooleanExtra(DirectionsActivity.EXTRA_ORIGIN_RESOLVED, false));
    }
}
