/*
 * Covers a checkpoint reached while the API client points at a server that is not running. The
 * test saves the same checkpoint twice and checks that the OfflineCheckPoint table holds one row
 * and the server has none. It then restores the real client and relaunches the app. Finally it
 * waits until the server has exactly that one checkpoint and the local table is empty.
 */
package com.evvitra.guide.stops;

import static org.junit.Assert.assertEquals;

import com.evvitra.guide.Host;
import com.evvitra.guide.model.db.OfflineCheckPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sync.CheckpointSync;

/** A checkpoint reached offline is kept once, and the app's next start uploads it and clears it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCheckpointTest {

    @Test
    public void checkpointOfflineThenUploadedAtStart() throws Exception {
        OwnedTour.start();
        OwnedTour.setOnline(false);
        // What the tour's location tracking does on reaching checkpoint stop 11002, twice.
        CheckpointSync.getInstance().saveCheckpoint(OwnedTour.TOUR, 11002);
        // The second save of the same tour and stop must not add a second row; kept() expects 1.
        CheckpointSync.getInstance().saveCheckpoint(OwnedTour.TOUR, 11002);
        // A condition that is already true runs exactly one 50 ms looper pass, so queued work
        // settles before counting.
        OwnedTour.await(() -> true);
        assertEquals(1, kept());
        assertEquals(0, Host.server().checkpoints().size());

        OwnedTour.setOnline(true);
        // setOnline only swaps the client and drops CheckpointSync.instance; the upload is
        // expected to come from this fresh start.
        Host.launch();
        OwnedTour.await(() -> Host.server().checkpoints().size() == 1 && kept() == 0);
        assertEquals(11002, Host.server().checkpoints().get(0).locationId);
    }

    /**
     * Counts stored rows through the DAO. The checked SQLException becomes an AssertionError, so
     * that kept() can be used inside await's BooleanSupplier.
     */
    private static long kept() {
        try {
            return CheckpointSync.getInstance().dbHelper.getDao(OfflineCheckPoint.class).countOf();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}
