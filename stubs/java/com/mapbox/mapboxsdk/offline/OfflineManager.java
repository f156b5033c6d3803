package com.mapbox.mapboxsdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mapbox 9.2.0's OfflineManager, whose real class loads Mapbox's native library
 * (FileSource, the offline database) and so can't be created under Robolectric. The build writes
 * this class over the AAR's. It keeps the regions made in this process and answers on the main
 * thread as the real one does; no tiles are fetched or drawn (see OfflineRegion). The rest of
 * Mapbox's offline classes (OfflineGeometryRegionDefinition, OfflineRegionError) are the real ones.
 */
public class OfflineManager {

    private static OfflineManager instance;

    final Handler handler = new Handler(Looper.getMainLooper());
    final List<OfflineRegion> regions = new ArrayList<>();
    private long nextId = 1;

    private OfflineManager(Context context) {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager(context);
        }
        return instance;
    }

    public void listOfflineRegions(final ListOfflineRegionsCallback callback) {
        handler.post(() -> callback.onList(regionArray()));
    }

    public void mergeOfflineRegions(String path, final MergeOfflineRegionsCallback callback) {
        handler.post(() -> callback.onError("Merging offline databases isn't supported by this stand-in"));
    }

    public void resetDatabase(FileSourceCallback callback) {
        synchronized (regions) {
            regions.clear();
        }
        handler.post(callback::onSuccess);
    }

    public void packDatabase(FileSourceCallback callback) {
        handler.post(callback::onSuccess);
    }

    public void invalidateAmbientCache(FileSourceCallback callback) {
        handler.post(callback::onSuccess);
    }

    public void clearAmbientCache(FileSourceCallback callback) {
        handler.post(callback::onSuccess);
    }

    public void setMaximumAmbientCacheSize(long size, FileSourceCallback callback) {
        handler.post(callback::onSuccess);
    }

    public void createOfflineRegion(OfflineRegionDefinition definition, byte[] metadata, final CreateOfflineRegionCallback callback) {
        if (definition == null) {
            handler.post(() -> callback.onError("Offline region definition is null"));
            return;
        }
        final OfflineRegion region;
        synchronized (regions) {
            region = new OfflineRegion(this, nextId++, definition, metadata);
            regions.add(region);
        }
        handler.post(() -> callback.onCreate(region));
    }

    /**
     * No limit is kept here, so no region ever reports mapboxTileCountLimitExceeded, as real
     * regions do once their tile count passes the limit.
     */
    public void setOfflineMapboxTileCountLimit(long limit) {
    }

    public void runPackDatabaseAutomatically(boolean autopack) {
    }

    /**
     * The data is dropped here, while the real call stores the resource in the offline database.
     */
    public void putResourceWithUrl(String url, byte[] data, long modified, long expires, String etag, boolean mustRevalidate) {
    }

    private OfflineRegion[] regionArray() {
        synchronized (regions) {
            return regions.toArray(new OfflineRegion[0]);
        }
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    public interface MergeOfflineRegionsCallback {
        void onMerge(OfflineRegion[] offlineRegions);

        void onError(String error);
    }

    public interface FileSourceCallback {
        void onSuccess();

        void onError(String message);
    }
}
