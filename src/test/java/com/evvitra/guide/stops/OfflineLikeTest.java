/*
 * Covers a like made while offline. The test likes one highlight with the API client pointed at a
 * dead server and confirms the server's like count is unchanged. It then goes back online and
 * likes a second highlight. It waits for both likes to arrive, and identifies the offline one by
 * its fields.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evvitra.guide.Host;
import com.evvitra.guide.maui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Server;

/** A like made offline is kept and goes up with the next like made online. */
@RunWith(RobolectricTestRunner.class)
public class OfflineLikeTest {

    @Test
    public void likeOfflineThenUploaded() throws Exception {
        Activity main = OwnedTour.start();
        // The test counts from the server's current total, so likes already on the server don't
        // affect the expected numbers.
        int before = Host.server().likes().size();
        OwnedTour.setOnline(false);
        OwnedTour.openHighlight(main, 0).findViewById(R.id.buttonPoints).performClick();
        // Gives the like request one looper pass to fail before the count is checked.
        OwnedTour.await(() -> true);
        assertEquals(before, Host.server().likes().size());

        OwnedTour.setOnline(true);
        OwnedTour.openHighlight(main, 1).findViewById(R.id.buttonPoints).performClick();
        // before + 2 is the queued offline like plus the new online one.
        OwnedTour.await(() -> Host.server().likes().size() == before + 2);
        boolean offlineLikeArrived = false;
        // The offline like is found by object id, liked flag and type rather than by list
        // position, so the check doesn't depend on arrival order.
        for (Server.Like like : Host.server().likes()) offlineLikeArrived |= like.objectId == 13101 && like.liked && "tourHighlightItem".equals(like.type);
        assertTrue(offlineLikeArrived);
    }
}
