/*
 * Three parts are checked in one test: the fuzzy hasher, the bounded queue that removes
 * duplicates, and the store that writes URL hashes to shared preferences. The snapshot helper
 * builds and finishes one snapshot of a single text.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import ad.webview.ContentSnapshot;
import ad.webview.ContentUrlHashStore;
import ad.webview.FuzzyHasher;
import ad.webview.RequestQueue;

/** Content signals: fuzzy hashes of screen text, the bounded de-duplicating queue, the stored URL hashes. */
@RunWith(RobolectricTestRunner.class)
public class ContentHashingTest {

    @Test
    public void contentIsHashedQueuedWithoutDuplicatesAndStored() {
        String text = "Road to Hana waterfalls and black sand beaches along the coast";
        String a = new FuzzyHasher(10).computeFuzzyHash(new ArrayList<>(Arrays.asList(text)));
        assertFalse(a.isEmpty());
        // An upper-cased copy of the same text must give the same hash, so the hashing ignores
        // case. Unrelated text must give a different one.
        assertEquals(a, new FuzzyHasher(10).computeFuzzyHash(new ArrayList<>(Arrays.asList(text.toUpperCase()))));
        assertNotEquals(a, new FuzzyHasher(10).computeFuzzyHash(new ArrayList<>(Arrays.asList("Haleakala sunrise above the clouds at the summit"))));

        RequestQueue queue = new RequestQueue();
        // Eleven different snapshots are enqueued and ten stay. The head then has sequence number
        // 1, so the queue keeps the newest ten entries.
        for (int i = 0; i < 11; i++) {
            queue.enqueue(snapshot("view number " + i + " of the tour list shown"));
        }
        assertEquals(10, queue.pending.size());
        assertEquals(1, queue.pending.get(0).sequenceNumber);
        ContentSnapshot again = snapshot("view number 5 of the tour list shown");
        // A new snapshot of text already queued counts as a duplicate and is removed, so ten
        // entries become nine. Text never seen before removes nothing.
        assertTrue(queue.removeDuplicate(again));
        assertEquals(9, queue.pending.size());
        assertFalse(queue.removeDuplicate(snapshot("something never shown before on screen")));

        Context context = RuntimeEnvironment.getApplication();
        // run writes the hash string to the admob preferences under content_url_hashes, where it
        // is read back unchanged.
        new ContentUrlHashStore(context, a).run();
        assertEquals(a, context.getSharedPreferences("admob", Context.MODE_PRIVATE).getString("content_url_hashes", null));
    }

    private static ContentSnapshot snapshot(String text) {
        ContentSnapshot s = new ContentSnapshot(200, 10, 10, 1, 10, 6, 3);
        // finish is called before the snapshot is queued or compared.
        s.addText(text, true);
        s.finish();
        return s;
    }
}
