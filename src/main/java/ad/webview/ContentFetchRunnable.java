/*
 * Builds a content snapshot of one view using the owner task's limits, scans the view into it and
 * finishes it. Depending on the scan counts and the score, it then hands the snapshot to the
 * owner's request queue. Any exception is logged and reported through the owner's error reporter.
 */
package ad.webview;

import android.view.View;

import ads.common.logging.AdLog;

/**
 * Takes a content snapshot of a view and queues it unless it is empty or already queued.
 */
public class ContentFetchRunnable implements Runnable {
    public final ContentFetchTask owner;
    public final View view;

    public ContentFetchRunnable(final ContentFetchTask adImpressionListenerLooper, final View view) {
        this.owner = adImpressionListenerLooper;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            ContentSnapshot resultEvent = new ContentSnapshot(owner.textLimit, owner.wordLimit, owner.viewLimit, owner.wordLengthLimit, owner.hashSize, owner.hashWindow, owner.hashCount);
            ContentFetchTask.ScanResult checkResult = owner.scanView(view, resultEvent);

            resultEvent.finish();
            // Nothing is queued when the scan counted neither kind; with only primary hits, a zero
            // score also drops the snapshot.
            if (checkResult.primaryCount != 0 || checkResult.secondaryCount != 0) {
                if (checkResult.secondaryCount == 0 && resultEvent.score == 0) {
                    return;
                }
                // With no secondary hits, a snapshot equal to one already pending is not queued
                // again; any secondary hit queues it without this check.
                if (checkResult.secondaryCount == 0) {
                    RequestQueue queue = owner.requestQueue;
                    synchronized (queue.lock) {
                        if (queue.pending.contains(resultEvent)) {
                            return;
                        }
                    }
                }
                owner.requestQueue.enqueue(resultEvent);
            }
        } catch (Exception ex) {
            AdLog.logException("Exception in fetchContentOnUIThread", ex);
            owner.errorReporter.report(ex, "ContentFetchTask.fetchContent");
        }
    }
}
