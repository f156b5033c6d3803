/*
 * A screen with two TextViews is captured twice through ContentFetchRunnable, and an empty layout
 * once, all into one RequestQueue. Exactly one snapshot must end up queued, holding the screen's
 * text and a positive score.
 */
package com.evvitra.guide.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.webview.ContentFetchRunnable;
import ad.webview.ContentFetchTask;
import ad.webview.CrashReporter;
import ad.webview.RequestQueue;

/** Contextual content signals: the text a screen shows is taken as a snapshot and queued once; a screen without text queues nothing. */
@RunWith(RobolectricTestRunner.class)
public class ContentSignalsTest {

    @Test
    public void screenTextIsQueuedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout screen = new LinearLayout(context);
        for (String text : new String[] {"Road to Hana waterfalls and black sand beaches", "Haleakala sunrise above the clouds"}) {
            TextView view = new TextView(context);
            view.setText(text);
            screen.addView(view);
        }
        RequestQueue queue = new RequestQueue();
        // These numbers are the same ones the snapshot helper in ContentHashingTest uses. The task
        // fills the queue passed to it.
        ContentFetchTask task = new ContentFetchTask(200, 10, 10, 1, 10, 6, 3, queue, CrashReporter.forContext(context, null));

        new ContentFetchRunnable(task, screen).run();
        // The second capture of the same screen matches the queued snapshot and adds nothing. The
        // empty layout has no text, so nothing is queued for it.
        new ContentFetchRunnable(task, screen).run();
        new ContentFetchRunnable(task, new LinearLayout(context)).run();

        assertEquals(1, queue.pending.size());
        assertTrue(queue.pending.get(0).texts.contains("Haleakala sunrise above the clouds"));
        // The score must be above zero, so a screen with text gets a positive score.
        assertTrue(queue.pending.get(0).score > 0);
    }
}
