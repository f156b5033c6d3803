package com.mapbox.mapboxsdk.offline;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Mapbox 9.2.0's OfflineRegion (the real one is backed by Mapbox's native library;
 * see OfflineManager). It keeps its definition, metadata and state. Made active, it reports to its
 * observer on the main thread, as the real one does, a finished download of no resources: the
 * stand-in has no tile server to fetch from, so there is nothing to store.
 */
public class OfflineRegion {

    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    @IntDef({STATE_INACTIVE, STATE_ACTIVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {
    }

    private final OfflineManager manager;
    private final long id;
    private final OfflineRegionDefinition definition;
    private byte[] metadata;
    private OfflineRegionObserver observer;
    private int state = STATE_INACTIVE;
    private boolean deliverInactiveMessages;
    private boolean deleted;

    OfflineRegion(OfflineManager manager, long id, OfflineRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
    }

    public boolean isDeliveringInactiveMessages() {
        return deliverInactiveMessages;
    }

    public void setDeliverInactiveMessages(boolean deliverInactiveMessages) {
        this.deliverInactiveMessages = deliverInactiveMessages;
    }

    public long getID() {
        return id;
    }

    public OfflineRegionDefinition getDefinition() {
        return definition;
    }

    public byte[] getMetadata() {
        return metadata;
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    public void setDownloadState(@DownloadState int state) {
        this.state = state;
        if (state == STATE_ACTIVE) {
            // delivered later on the main thread, as the real region's are, so an observer set
            // right after activating still gets it
            manager.handler.post(() -> {
                if (observer != null && !deleted && (this.state == STATE_ACTIVE || deliverInactiveMessages)) {
                    observer.onStatusChanged(status());
                }
            });
        }
    }

    public void getStatus(final OfflineRegionStatusCallback callback) {
        manager.handler.post(() -> callback.onStatus(status()));
    }

    public void delete(final OfflineRegionDeleteCallback callback) {
        deleted = true;
        synchronized (manager.regions) {
            manager.regions.remove(this);
        }
        manager.handler.post(callback::onDelete);
    }

    public void invalidate(final OfflineRegionInvalidateCallback callback) {
        // Nothing is marked for refetching here; only the callback runs.
        manager.handler.post(callback::onInvalidate);
    }

    public void updateMetadata(final byte[] bytes, final OfflineRegionUpdateMetadataCallback callback) {
        metadata = bytes;
        manager.handler.post(() -> callback.onUpdate(bytes));
    }

    private OfflineRegionStatus status() {
        // Every count is 0 and the required count is marked precise, so isComplete() is true at
        // once. A real region's counts grow as resources are stored.
        return new OfflineRegionStatus(state, 0, 0, 0, 0, 0, true);
    }

    /**
     * This class only ever calls onStatusChanged; the real region also reports errors and
     * tile-limit overruns through the other two.
     */
    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionStatusCallback {
        void onStatus(OfflineRegionStatus status);

        void onError(String error);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }

    public interface OfflineRegionInvalidateCallback {
        void onInvalidate();

        void onError(String error);
    }

    public interface OfflineRegionUpdateMetadataCallback {
        void onUpdate(byte[] metadata);

        void onError(String error);
    }
}
