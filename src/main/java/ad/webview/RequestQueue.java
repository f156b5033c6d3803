/*
 * Holds at most ten content snapshots, oldest first, under one lock, and numbers each one as it is
 * queued. It can also drop another pending snapshot whose hash matches a given one.
 */
package ad.webview;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ads.common.logging.AdLog;
import ads.nativead.loader.PurchaseInfoProvider;

@KeepAnnotation
public class RequestQueue {

    public final Object lock = new Object();
    public int nextId;
    public List<ContentSnapshot> pending = new LinkedList<>();

    public boolean removeDuplicate(ContentSnapshot request) {
        synchronized (this.lock) {
            Iterator<ContentSnapshot> it = this.pending.iterator();
            while (it.hasNext()) {
                ContentSnapshot other = it.next();
                // Content-hash matching is used when its flag is on and the content hash is not
                // ignored; otherwise the alternate hash is compared only if that flag is on and it
                // is not ignored.
                if (!FeatureFlags.CONTENT_DEDUPE_ENABLED.get().booleanValue()
                        || PurchaseInfoProvider.getContentSettings().isContentHashIgnored()) {
                    if (FeatureFlags.ALTERNATE_DEDUPE_ENABLED.get().booleanValue()
                            && !PurchaseInfoProvider.getContentSettings().isAlternateHashIgnored()
                            && request != other
                            && other.alternateHash.equals(request.alternateHash)) {
                        // The identity comparison stops the request from matching itself, and only
                        // the first match is removed.
                        it.remove();
                        return true;
                    }
                } else if (request != other && other.contentHash.equals(request.contentHash)) {
                    it.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public void enqueue(ContentSnapshot request) {
        synchronized (this.lock) {
            // At ten entries the oldest is dropped before adding, so enqueue keeps the size at ten
            // or below.
            if (this.pending.size() >= 10) {
                int size = this.pending.size();
                AdLog.logWarning(
                        new StringBuilder(41)
                                .append("Queue is full, current size = ")
                                .append(size)
                                .toString());
                this.pending.remove(0);
            }
            // Sequence numbers rise by one per enqueue, counting snapshots that were later
            // dropped.
            int i = this.nextId;
            this.nextId = i + 1;
            request.sequenceNumber = i;
            this.pending.add(request);
        }
    }
}
