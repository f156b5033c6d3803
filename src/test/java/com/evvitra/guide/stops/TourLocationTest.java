/*
 * Exercises each action on a highlight's detail screen: directions, phone, website, share, map and
 * like. Each action starts an intent, which the test reads from Host and compares with the
 * highlight's data. The like is checked both by the server's count for that highlight and by the
 * points label the screen shows.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evvitra.guide.Host;
import com.evvitra.guide.activity.tourmenu.TourMapMapBoxActivity;
import com.evvitra.guide.maui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A highlight's detail screen and each of its actions. */
@RunWith(RobolectricTestRunner.class)
public class TourLocationTest {

    @Test
    public void useEachLocationAction() throws Exception {
        // Opens the first highlight of the owned tour.
        Activity location = OwnedTour.openHighlight(OwnedTour.start());
        assertEquals("Paia Fish Market", ((TextView) location.findViewById(R.id.tvTitle)).getText().toString());

        // Directions, phone and website are read with a single nextStarted and no looper pass, so
        // each click must start its intent synchronously.
        location.findViewById(R.id.llDirection).performClick();
        assertEquals("http://maps.google.com/maps?daddr=20.9105,-156.3807", Host.nextStarted().getDataString());
        location.findViewById(R.id.llPhone).performClick();
        Intent call = Host.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:808-555-0101", call.getDataString());
        location.findViewById(R.id.llWebsite).performClick();
        assertEquals("https://fish.example", Host.nextStarted().getDataString());
        location.findViewById(R.id.llShare).performClick();
        // Sharing goes through a chooser, which awaitStarted finds while skipping other intents.
        Intent share = OwnedTour.awaitStarted(Intent.ACTION_CHOOSER);
        // Only checks that the text wrapped inside the chooser's intent is not empty.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).length() > 0);
        location.findViewById(R.id.llMap).performClick();
        // For an owned tour, the map action opens the Mapbox screen.
        assertEquals(TourMapMapBoxActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

        // The count is kept per type and object id; the test measures from the current value.
        int before = Host.server().likeCount("tourHighlightItem", 13101);
        location.findViewById(R.id.buttonPoints).performClick();
        OwnedTour.awaitStarted(Intent.ACTION_CHOOSER); // a like offers to share
        // The like reaches the server asynchronously, so the test waits for exactly one more.
        OwnedTour.await(() -> Host.server().likeCount("tourHighlightItem", 13101) == before + 1);
        // The points label must show the new count, formatted with the screen's own string
        // resource.
        assertEquals(location.getString(R.string._1_d_shakas, before + 1), ((TextView) location.findViewById(R.id.tvShakaPoints)).getText().toString());
    }
}
