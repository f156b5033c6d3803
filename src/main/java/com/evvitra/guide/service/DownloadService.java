/*
 * Runs tour, bundle and offline map downloads as an Android service and keeps each download's
 * state in a local table of DownloadableObject entries. Start intents become messages for a
 * ServiceHandler on a background HandlerThread. That handler enqueues archives in
 * DownloadManager2, pauses or resumes them, and starts Mapbox offline regions for dataset features
 * fetched through ApiService. Callbacks from the tour download manager and the map tracker update
 * the stored entries, post DownloadableHolder and ConnectionStatusHolder events, and send finished
 * archives back to the worker thread for unzipping. After each unzip the next queued tour starts,
 * and stopIfIdle stops the service and detaches its listeners once no map or tour download is
 * active.
 */
package com.evvitra.guide.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.offline.OfflineGeometryRegionDefinition;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.evvitra.guide.activity.DownloadWizardActivity;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.event.download.AddBundleDownloadEvent;
import com.evvitra.guide.event.download.AddTourDownloadEvent;
import com.evvitra.guide.event.download.PauseDownloadEvent;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.AppSettings;
import com.evvitra.guide.model.ConnectionStatus;
import com.evvitra.guide.model.TalveRixTab;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.common.TroubleshootingLog;
import app.data.Persistable;
import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;
import app.analytics.EventBus;
import app.analytics.ToggleFlag;
import app.analytics.event.ConnectionStatusHolder;
import app.analytics.event.DownloadableHolder;
import app.analytics.event.IntervalConfig;
import app.common2.DatabaseHelper;
import app.common2.DownloadManager2;
import app.common2.FileLogger;
import app.common2.OfflineDownloadTracker;
import app.common2.OfflineRegionCallback;
import app.tour.core.manager.ResumeDownloadCallback;
import app.download.manager.unzip.CacheEvictingListener;
import app.download.manager.unzip.UnzipTask;
import app.download.manager.unzip.UnzipTaskCache;
import app.maps.ConnectionReceiver;
import app.sync.DownloadOrderComparator;
import app.sync.DownloadStarter;
import app.util.AppUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Runs from onCreate, where it may go foreground and attach its listeners to the shared managers,
 * until stopIfIdle or the system stops it. onDestroy closes the tour download engine and cancels
 * pending retries and running unzips.
 */
public class DownloadService extends Service implements ConnectionReceiver.ConnectionCallback {

    /**
     * Message codes for ServiceHandler. The tour and bundle codes carry the start id in arg1, the
     * start flags in arg2 and the event in obj. EXTRACT_TOUR carries the download id in arg1.
     */
    private static final int DOWNLOAD_NEXT_ITEM = 1;
    private static final int START_TOUR_DOWNLOAD = 2;
    private static final int PAUSE_OR_RESUME_DOWNLOAD = 3;
    private static final int SET_DOWNLOADABLE_STATE = 5;
    private static final int EXTRACT_TOUR = 6;
    private static final int START_BUNDLE_DOWNLOAD = 7;
    /**
     * Id of the foreground notification posted in onCreate.
     */
    private static final int NOTIFICATION_ID = 668;
    /**
     * Download id under which the base map's entry is stored. Tour maps are stored under their
     * tour id instead.
     */
    private static final int BASE_MAP_ID = -2;
    /**
     * Bytes in a mebibyte, two to the twentieth, used when logging archive sizes. With integer
     * division a 52428800-byte archive logs as 50.
     */
    private static final long MB = 1048576L;
    /** Where the Mapbox datasets (the offline map regions) are read; the system property guide.mapbox.url points it elsewhere. */
    public static final String MAPBOX_DATASETS_URL = System.getProperty("guide.mapbox.url", "https://api.mapbox.com/datasets/v1");

    /**
     * Holds the last status set through setConnectionStatus. Because it is static, it outlives
     * this instance and any code can read it as DownloadService.connectionStatus.
     */
    public static ConnectionStatus connectionStatus = ConnectionStatus.GOOD;

    /**
     * The table of DownloadableObject entries, created in onCreate. It is cast to DownloadableDao
     * for lookups by download id or final id, and to BaseDao for saving, listing and raw ORMLite
     * queries.
     */
    public Persistable downloadStore;
    /**
     * Entry of the map most recently passed to startMapDownload. The request callback keeps its
     * own reference, so a later map start does not disturb an earlier one.
     */
    public DownloadableObject currentMapObject;
    public ApiService apiService;
    public DownloadManager2 tourDownloadManager;
    public OfflineDownloadTracker mapManager;

    /**
     * Map bytes that onProgress adds to the tour bytes for the connection check. It is reset to
     * zero whenever a map finishes.
     */
    public long mapDownloadedBytes;
    /**
     * Bytes of the current tour archive as last reported by the download listener. It is cleared
     * when extraction starts.
     */
    public long downloadedBytes;

    /**
     * Thread whose looper runs ServiceHandler, so queued work runs one message at a time off the
     * main thread.
     */
    public HandlerThread handlerThread;
    public Handler workerHandler;
    public BroadcastReceiver connectivityReceiver;

    /**
     * Running unzip tasks keyed by archive path, so onDestroy can cancel any that have not
     * finished.
     */
    public final UnzipTaskCache unzipTasks = new UnzipTaskCache();
    /**
     * Bound to the looper of the thread that constructs the service. It runs the delayed
     * ten-second retries, which onDestroy removes.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Every download step is appended to the troubleshooting log file named by TroubleshootingLog.
     */
    public final FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);

    /**
     * This listener used to manage Tour downloading {to be exact - Tour's archive downloading}
     */
    public final DownloadManager2.DownloadListener downloadListener = new DownloadManager2.DownloadListener() {
        // The status falls back to NONE. It becomes GOOD only when an entry exists for this id,
        // the entry is not in ERROR and the network is available.
        @Override
        public void onStarted(int downloadID) {

            DownloadableObject downloadObject = ((DownloadableDao) downloadStore).findByDownloadId(downloadID);
            ConnectionStatus connectionStatus = ConnectionStatus.NONE;

            if (downloadObject != null
                    && downloadObject.getState() != DownloadableObject.State.ERROR) {

                // A progress of zero means the archive starts from scratch rather than resuming.
                // Only then is the full header with title, id, type, state and date written.
                if (downloadObject.getProgress() == 0) {
                    // header written once when a download starts from scratch
                    String date = new SimpleDateFormat("dd MMM yyyy HH:mm:ss")
                            .format(Calendar.getInstance().getTime()) + " GMT";
                    logger.log("=============================");
                    logger.log(downloadObject.getTitle());
                    logger.log("Tour ID : " + downloadObject.getFinalId());
                    logger.log("Tour Type : " + downloadObject.getType());
                    logger.log("Tour State : " + downloadObject.getState());
                    logger.log("Date : " + date);
                    logger.log("=============================\n");
                }

                logger.log("Download Start/Resumed - " + downloadObject.getTitle() + "\n");

                if (AppUtils.isNetworkAvailable()) {
                    connectionStatus = ConnectionStatus.GOOD;
                }
            }

            setConnectionStatus(connectionStatus);
        }

        // Extraction does not run on the listener's thread. The download id goes to the worker
        // thread as arg1 of EXTRACT_TOUR, where extractTour runs in order with the other messages.
        @Override
        public void onCompleted(int downloadID) {
            workerHandler.sendMessage(workerHandler.obtainMessage(EXTRACT_TOUR, downloadID, 0));
        }

        // Removal from the download engine is logged as a pause. An unknown id logs an empty
        // title.
        @Override
        public void onRemoved(int downloadID) {
            logger.log("");
            DownloadableObject object = ((DownloadableDao) downloadStore).findByDownloadId(downloadID);
            logger.log("Download Paused - " + (object != null ? object.getTitle() : "") + "\n");
        }

        // An entry left in ERROR, such as one that lost the network, is switched back to
        // DOWNLOADING, saved and announced once bytes arrive again. The status then returns to
        // GOOD.
        @Override
        public void onProgress(int downloadID, int progress, long bytesDownloaded) {
            DownloadableObject downloadedObject = ((DownloadableDao) downloadStore).findByDownloadId(downloadID);
            if (downloadedObject != null) {
                logger.log("Tour Progress (" + downloadedObject.getTitle() + ") : " + progress);
                if (downloadedObject.getState() == DownloadableObject.State.ERROR) {
                    downloadedObject.setState(DownloadableObject.State.DOWNLOADING);
                    ((BaseDao) downloadStore).create(downloadedObject);
                    EventBus.postEvent(new DownloadableHolder(downloadedObject));
                    setConnectionStatus(ConnectionStatus.GOOD);
                }
            }

            // map bytes are counted together with the tour bytes
            downloadedBytes = bytesDownloaded;
            // A total below 2,000,000 bytes counts as BAD. With 500,000 map bytes and 1,200,000
            // tour bytes the sum is 1,700,000, so the status is BAD until a later report passes
            // the threshold.
            setConnectionStatus(mapDownloadedBytes + bytesDownloaded
                    < 2000000L ? ConnectionStatus.BAD : ConnectionStatus.GOOD);
        }

        // Only failures are handled here, because success arrives through onCompleted. When both
        // flags are set, the network branch wins and the space branch is skipped.
        @Override
        public void onFinished(int downloadID, boolean noNetworkError, boolean noSpaceError) {
            if (noNetworkError) { // No Internet connection

                setConnectionStatus(ConnectionStatus.NONE);

                // The entry is marked ERROR instead of being removed, so stopIfIdle still counts
                // it as active and keeps the service alive until the delayed DownloadStarter
                // retries it.
                DownloadableObject tourObject = ((DownloadableDao) downloadStore).findByDownloadId(downloadID);

                if (tourObject != null) {
                    tourObject.setState(DownloadableObject.State.ERROR);
                    ((BaseDao) downloadStore).create(tourObject);
                    EventBus.postEvent(new DownloadableHolder(tourObject));
                    logger.log("");
                    logger.log("No Internet Connection Error Occurred - Tour ID : " +
                            tourObject.getFinalId() + "\n");

                    // try again after 10 seconds
                    mainHandler.postDelayed(
                            new DownloadStarter(DownloadService.this, tourObject.getDownloadId()), 10000L);
                }
            } else if (noSpaceError) { // Disk is full or desired location is unavailable
                // The space failure only logs and posts an IntervalConfig carrying the id. The
                // entry's state is left unchanged.
                logger.log("");
                logger.log("Not Enough Space Error Occurred \n");
                EventBus.postEvent(new IntervalConfig(downloadID));
            }
        }
    };

    /**
     * This listener used to manage Map downloading
     */
    public final OfflineDownloadTracker.DownloadListener mapListener = new OfflineDownloadTracker.DownloadListener() {

        // Every report is saved even when the percentage is unchanged, so an entry in ERROR
        // returns to DOWNLOADING on the first report after a failure.
        @Override
        public void onProgress(int downloadId, int progress) {

            DownloadableObject downloadableObject = ((DownloadableDao) downloadStore)
                    .findByDownloadId(downloadId);

            if (downloadableObject != null) {
                if (downloadableObject.getState() == DownloadableObject.State.ERROR) {
                    downloadableObject.setState(DownloadableObject.State.DOWNLOADING);
                }

                if (downloadableObject.getProgress() != progress) {
                    downloadableObject.setProgress(progress);
                }

                ((BaseDao) downloadStore).create(downloadableObject);
                logger.log("Map progress " + progress + "% for DataSet id : " + downloadableObject.getDataset_id());
            }
        }

        // Map byte counts are not used by this listener.
        @Override
        public void onBytes(long bytesDownloaded) {
        }

        // A map error only marks the entry ERROR, saves it and sets the status to NONE. No retry
        // is scheduled and no DownloadableHolder is posted here.
        @Override
        public void onError(int downloadID, String mapMessage) {
            DownloadableObject object = ((DownloadableDao) downloadStore).findByDownloadId(downloadID);

            if (object != null) {
                object.setState(DownloadableObject.State.ERROR);
                ((BaseDao) downloadStore).create(object);
                setConnectionStatus(ConnectionStatus.NONE);

                logger.log("Error while downloading Map - DataSet id : " + object.getDataset_id() +
                        " Error : " + mapMessage);
            }
        }

        // Called when a map finishes. The row matching both the download id and its type is
        // deleted, so a later startMapDownload for the same id finds no entry and creates a fresh
        // one.
        @Override
        public void onStatus(int downloadId) {

            mapDownloadedBytes = 0L;
            DownloadableObject downloadableObject = ((DownloadableDao) downloadStore).findByDownloadId(downloadId);
            // The event is posted before the row is deleted, and with a null entry when no row
            // matched.
            EventBus.postEvent(new DownloadableHolder(downloadableObject));

            if (downloadableObject != null) {
                logger.log("Map download finished for DataSet id : " + downloadableObject.getDataset_id());
                DownloadableObject.Type type = downloadableObject.getType();
                try {
                    DeleteBuilder builder = ((BaseDao) downloadStore).helper
                            .getDao(DownloadableObject.class).deleteBuilder();
                    Where where = builder.where();
                    where.eq("downloadId", downloadId);
                    where.and();
                    where.eq("type", type);
                    builder.delete();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                logger.log("Map download finished for Map id : " + downloadId);
            }

            // Passing -1 makes stopIfIdle stop the service outright when nothing else is active.
            stopIfIdle(-1);
        }

        // Only downgrades the status to NONE when the device is offline; otherwise the status
        // stays as it was.
        @Override
        public void onFinished() {
            if (!AppUtils.isNetworkAvailable()) { // No Internet connection
                setConnectionStatus(ConnectionStatus.NONE);
            }
        }
    };

    /**
     * Static so the worker handler can call it with the service. The shared-data archive, if the
     * bundle has a URL, is queued first with the shared flag and no model path. Then each tour of
     * the bundle is queued with its own model path. Every request goes through addTourDownload, so
     * entries already stored only get their URL updated.
     */
    public static void addBundleTours(DownloadService service, AddBundleDownloadEvent event) {
        BundleData bundleData = event.bundleData;

        if (!TextUtils.isEmpty(bundleData.getUrl())) {
            AddTourDownloadEvent downloadEvent = new AddTourDownloadEvent(
                    bundleData.getId(),
                    bundleData.getUrl(),
                    null,
                    bundleData.getSize(),
                    true
            );
            service.addTourDownload(downloadEvent);
        }

        // With an empty tour list only the shared data is queued.
        List<TourData> tours = bundleData.getTours();
        for (TourData tourData : tours) {
            AddTourDownloadEvent downloadTourEvent = new AddTourDownloadEvent(
                    tourData.getId(),
                    tourData.getUrl(),
                    tourData.getPathToModel(),
                    tourData.getSize()
            );
            service.addTourDownload(downloadTourEvent);
        }
    }

    /**
     * Starts the given activity only while no tour has been downloaded and the tutorial flag is
     * still set. The flag is cleared before starting, so a second request does not open it again.
     * NEW_TASK is required because the start comes from a service, not an activity.
     */
    public final void showTutorialIfNeeded(Intent tutorialIntent) {
        if (!Prefs.getPrefs().isAnyTourDownloaded() && Prefs.getPrefs().needToShowTutorial()) {
            // applied only for the first time
            Prefs.getPrefs().setNeedToShowTutorial(false);
            tutorialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tutorialIntent);
        }
    }

    /**
     * Turns a download request into a stored entry and an enqueued archive. An entry with the same
     * final id only gets its URL replaced. A tour missing from the app content is dropped unless
     * the request is for shared data.
     */
    public final void addTourDownload(AddTourDownloadEvent downloadEvent) {

        DownloadableObject existingTourObject = ((DownloadableDao) downloadStore)
                .findByFinalId(downloadEvent.getTourId());

        if (existingTourObject != null) {
            existingTourObject.setUrl(downloadEvent.getTourArchive());
            ((BaseDao) downloadStore).create(existingTourObject);
            return;
        }

        // Shared data keeps priority 1. A tour takes the order given in the app content, which is
        // stored on the entry through setOrder.
        int priority = 1;
        TourButton tourButton = App.getAppContent().getTour(downloadEvent.getTourId());

        if (tourButton == null && !downloadEvent.isSharedData()) {
            return;
        }

        String title, previewImage, tourType = null;
        DownloadableObject.Type type;

        if (downloadEvent.isSharedData()) { // Bundle
            type = DownloadableObject.Type.SHARED_DATA;
            title = getString(R.string.shared_data);
            previewImage = App.getAppContent().getTalveRixTab().getBundleImage();
        } else { // Tour
            title = tourButton.getTitle();
            previewImage = tourButton.getBackgroundImage();
            priority = tourButton.getOrder();
            tourType = tourButton.getTourType();

            // The comparison ignores case. Any other tour type, including null, is stored as a
            // driving tour.
            if ("walking".equalsIgnoreCase(tourType)) {
                type = DownloadableObject.Type.WALKING_TOUR;
            } else {
                type = DownloadableObject.Type.DRIVING_TOUR;
            }
        }

        DownloadableObject downloadableObject = new DownloadableObject(
                type,
                downloadEvent.getTourArchive(),
                title
        );

        // Only tours get a final id from the request; a shared-data entry keeps the default.
        if (type == DownloadableObject.Type.WALKING_TOUR || type == DownloadableObject.Type.DRIVING_TOUR) {
            downloadableObject.setFinalId(downloadEvent.getTourId());
        }
        // The tag holds the cache path of the tour's model JSON, which extractTour reads after
        // unzipping.
        downloadableObject.setTag(App.buildCachePath(downloadEvent.getPathToModel()));
        downloadableObject.setPreview(previewImage);
        downloadableObject.setSize(downloadEvent.getSize());
        downloadableObject.setOrder(priority);
        downloadableObject.setCanPause(true);

        // The archive is saved in the tours directory under the name returned by
        // getTitleWithoutSpaces followed by .zip, and that path is stored as the entry's local
        // path.
        String tourFolder = DownloadManager2.getToursDirectory();
        String tourFileName = downloadableObject.getTitleWithoutSpaces() + ".zip";

        // The id returned by the download engine becomes the entry's download id. If a stored
        // entry already has that id, the request is dropped before anything is saved.
        int downloadId = tourDownloadManager
                .enqueueDownload(downloadableObject.getUrl(), tourFileName);

        // already exists
        if (((DownloadableDao) downloadStore).findByDownloadId(downloadId) != null) return;

        // A formatting failure only loses this log line, and the entry is still stored.
        try {
            logger.log(String.format(getString(R.string.archive_size_per_tour_content),
                    downloadableObject.getSize() / MB, downloadId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        downloadableObject.setLocalPath(tourFolder + File.separator + tourFileName);
        downloadableObject.setDownloadId(downloadId);
        // Prefs keeps the mapping from tour id to download id alongside the table.
        Prefs.getPrefs().setDownloadIdByTourID(downloadEvent.getTourId(), downloadId);

        ((BaseDao) downloadStore).create(downloadableObject);

        DownloadManager2 manager = tourDownloadManager;
        // The new archive is paused in the engine right after enqueueing. It is set going later
        // through getDownload in startNextDownload or the pause-or-resume handler. The check skips
        // the pause when the engine's fetch is null or closed.
        if (manager.fetch != null && !manager.fetch.isClosed()) {
            manager.fetch.pause(downloadId);
        }

        EventBus.postEvent(new DownloadableHolder(downloadableObject));
    }

    /**
     * Makes sure the maps a tour needs are downloading. The base map comes first, whatever the
     * tour. Then the tour's own dataset is started unless it is already installed or a MAP entry
     * for that dataset is in progress. A null tour checks only the base map.
     */
    public final void downloadTourMaps(TourButton tour) {

        if (!Prefs.getPrefs().isBaseMapInstalled()) {
            AppSettings appSettings = App.getAppContent().getSettings();
            startMapDownload(
                    appSettings.getDataset_id_app(),
                    BASE_MAP_ID,
                    appSettings.getMinMapZoom(),
                    appSettings.getMaxMapZoom(),
                    true
            );
            logger.log("Base Map downloading initiated");
        }

        if (tour == null) return;

        // For a driving tour, once the driving bounding map is installed, the tour's dataset is
        // only marked installed and nothing is downloaded.
        if (tour.getTourType().equalsIgnoreCase("driving")
                && Prefs.getPrefs().isDrivingBoundingMapInstalled()) {
            // So we won't check it for next time
            Prefs.getPrefs().setIsTourMapInstalled(tour.getDataset_id_tour(), true);
        } else if (!Prefs.getPrefs().isTourMapInstalled(tour.getDataset_id_tour())) {
            String datasetId = tour.getDataset_id_tour();
            boolean mapInProgress = false;
            // The scan keeps two tours that share a dataset from starting the same map twice.
            for (DownloadableObject object : (List<DownloadableObject>) ((BaseDao) downloadStore).findAll()) {
                if (object.getType() == DownloadableObject.Type.MAP
                        && datasetId.equals(object.getDataset_id())
                        && object.isDownloadInProgress()) {
                    mapInProgress = true;
                    break;
                }
            }
            if (!mapInProgress) {
                startMapDownload(
                        tour.getDataset_id_tour(),
                        tour.getId(),
                        tour.getMinZoom(),
                        tour.getMaxZoom(),
                        false
                );
                logger.log("Tour Map downloading initiated - " + tour.getTitle() +
                        ", DataSet id - " + tour.getDataset_id_tour());
            }
        }
    }

    /**
     * Fetches the dataset's features through ApiService and creates a Mapbox offline region for
     * the first one. The entry is keyed by mapId. A missing entry is created; an existing one is
     * skipped while it is in progress or the device is offline, and otherwise it is reused and
     * restarted.
     */
    public final void startMapDownload(
            String datasetId,
            int mapId,
            int minZoom,
            int maxZoom,
            boolean isBase
    ) {

        DownloadableObject existingMapObject = ((DownloadableDao) downloadStore).findByDownloadId(mapId);
        currentMapObject = existingMapObject;

        if (existingMapObject == null) {
            // no entry for this map yet
            currentMapObject = new DownloadableObject(DownloadableObject.Type.MAP, "", getString(R.string.offline_maps), false);
            currentMapObject.setDownloadId(mapId);
            currentMapObject.setDataset_id(datasetId);
            TalveRixTab talveRixTab = App.getAppContent().getTalveRixTab();
            currentMapObject.setPreview(talveRixTab != null ? talveRixTab.getOfflineMapImage() : "");
            ((BaseDao) downloadStore).create(currentMapObject);
        } else if (existingMapObject.isDownloadInProgress() || !AppUtils.isNetworkAvailable()) {
            logger.log("Already in progress, hence returned from startMapDownloading()");
            return;
        }

        // The in-progress flag is set before the request, so a second call for the same id returns
        // early until onFailure clears it.
        currentMapObject.setState(DownloadableObject.State.DOWNLOADING);
        currentMapObject.setDownloadInProgress(true);
        ((BaseDao) downloadStore).create(currentMapObject);

        logger.log("getFeatureList() API call made - " + datasetId);

        // The callback keeps this map's entry; currentMapObject moves on to the next map started.
        final DownloadableObject mapObject = currentMapObject;
        apiService.getFeatureList(datasetId).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // The body arrives as an untyped object and is serialized back to JSON so the
                // Mapbox GeoJSON parser can read it as a feature collection.
                Object featureList = response.body();

                logger.log("getFeatureList() API - Got response - " + datasetId);

                if (featureList != null) {
                    String mapGeometryAsJsonString = new Gson().toJson(featureList);
                    FeatureCollection feature = FeatureCollection.fromJson(mapGeometryAsJsonString);
                    // Only the first feature is used. A dataset with several features downloads
                    // only the first one's area.
                    Feature region = feature.features().isEmpty() ? null : feature.features().get(0);

                    if (region != null) {
                        Geometry geometry = region.geometry();
                        // The region covers that feature's geometry between the given zooms, at
                        // the screen's pixel density.
                        OfflineGeometryRegionDefinition definition = new OfflineGeometryRegionDefinition(
                                "mapbox://styles/example-account/example-style",
                                geometry, minZoom, maxZoom,
                                App.instance.getResources().getDisplayMetrics().density);
                        // If building the metadata throws, metadata stays null and the region is
                        // still created without it.
                        byte[] metadata = null;
                        JSONObject regionInfo = new JSONObject();
                        try {
                            regionInfo.put("regionName", App.instance.getPackageName());
                            metadata = regionInfo.toString().getBytes(StandardCharsets.UTF_8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // OfflineRegionCallback receives the tracker, the base flag, the dataset
                        // id and the map id, and carries on the download of this region.
                        OfflineManager.getInstance(App.instance).createOfflineRegion(definition, metadata,
                                new OfflineRegionCallback(mapManager, isBase, datasetId, mapId));
                        logger.log("Map were placed to download - " + datasetId);
                        return;
                    }
                }
                // An error status, an empty body or a dataset with no features gives no region to
                // download, so the request counts as failed.
                onFailure(call, new IOException("No map region, HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only the in-progress flag is cleared. The state stays DOWNLOADING, and the next
                // startMapDownload for this id may send the request again.
                mapObject.setDownloadInProgress(false);
                ((BaseDao) downloadStore).create(mapObject);

                logger.log("getFeatureList() API - Failed with reason : " + t.getMessage() +
                        ", DataSet id - " + datasetId);
            }
        });
    }

    /**
     * Unpacks a downloaded tour archive and marks the download completed.
     */
    public final void extractTour(int downloadId) {
        // Runs on the worker thread through EXTRACT_TOUR or DOWNLOAD_NEXT_ITEM. The byte counter
        // is cleared and the status forced to GOOD, since the archive is complete.
        downloadedBytes = 0L;

        setConnectionStatus(ConnectionStatus.GOOD);
        DownloadableObject downloadableObject = ((DownloadableDao) downloadStore).findByDownloadId(downloadId);

        // An unknown id does nothing. Otherwise the entry shows EXTRACTING at 100 percent and can
        // no longer be paused while the unzip runs.
        if (downloadableObject != null) {
            downloadableObject.setState(DownloadableObject.State.EXTRACTING);
            downloadableObject.setCanPause(false);
            downloadableObject.setProgress(100);

            ((BaseDao) downloadStore).create(downloadableObject);
            EventBus.postEvent(new DownloadableHolder(downloadableObject));

            UnzipTaskCache cache = unzipTasks;
            String localPath = downloadableObject.getLocalPath();
            UnzipTask.UnzipListener unzipListener = new UnzipTask.UnzipListener() {
                @Override
                public boolean onSuccess(String result) {

                    downloadableObject.setState(DownloadableObject.State.COMPLETED);
                    downloadableObject.setCanPause(false);
                    downloadableObject.setProgress(100);

                    ((BaseDao) downloadStore).create(downloadableObject);

                    if (downloadableObject.getType() == DownloadableObject.Type.WALKING_TOUR
                            || downloadableObject.getType() == DownloadableObject.Type.DRIVING_TOUR) {
                        try {
                            String tourJson = AppUtils.readTextFile(downloadableObject.getTag());
                            TourButton button = new Gson().fromJson(tourJson, TourButton.class);
                            try {
                                TourPreview tourPreview = button.getTourMenu().getTourPreview();
                                if (tourPreview != null) {
                                    // The count is only logged. Two directions holding 3 and 5
                                    // locations log 8.
                                    int locationCount = 0;
                                    for (int i = 0; i < tourPreview.getDirections().size(); i++) {
                                        locationCount += ((TourDirection) tourPreview.getDirections().get(i))
                                                .getLocations().size();
                                    }
                                    logger.log("Tour locations array size : " + locationCount
                                            + " for Tour ID : " + button.getId());
                                }
                            } catch (NullPointerException e) {
                                // A missing menu, preview or directions list means the archive
                                // data is malformed. It is reported to Crashlytics, and the tour
                                // is still marked downloaded below.
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.log("After Unzip of Tour archive, There is something wrong with archive data - Tour ID : "
                                        + button.getId());
                                crashlytics.recordException(e);
                            }
                            Prefs.getPrefs().setTourDownloaded(button.getId(), true);
                            // The updated tour replaces the old one in the driving tab, and the
                            // whole content is saved back to Prefs.
                            AppContent content = App.getAppContent();
                            content.getDrivingTab().updateTour(button);
                            Prefs.getPrefs().setContent(content);
                        } catch (JsonSyntaxException | IOException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    // The next queued download starts before the completion events go out.
                    startNextDownload();

                    EventBus.postEvent(new DownloadableHolder(downloadableObject));

                    // A ToggleFlag event follows every successful extraction, whatever the entry's
                    // type.
                    EventBus.postEvent(new ToggleFlag());

                    if (downloadableObject.getType() == DownloadableObject.Type.SHARED_DATA) {
                        // the shared data entry is not kept once extracted
                        BaseDao dao = (BaseDao) downloadStore;
                        try {
                            // The shared-data row is removed by its table id, not by download id.
                            dao.helper.getDao(dao.entityClass).deleteById(Integer.valueOf(downloadableObject.getId()));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    return true;
                }

                @Override
                public void onError(String errorMessage) {
                    // The archive could not be unpacked: the entry is marked failed and the next
                    // download goes on.
                    downloadableObject.setState(DownloadableObject.State.ERROR);
                    ((BaseDao) downloadStore).create(downloadableObject);
                    EventBus.postEvent(new DownloadableHolder(downloadableObject));
                    startNextDownload();
                }
            };
            UnzipTask unzipTask = new UnzipTask();
            // The task is registered under its archive path before it starts. Its listener is
            // wrapped in a CacheEvictingListener built with the same cache.
            cache.tasks.put(localPath, unzipTask);
            unzipTask.listener = new CacheEvictingListener(cache, unzipListener);
            unzipTask.execute(localPath);
        }
    }

    /**
     * Picks one entry to run next. The first SHARED_DATA row wins if it is IDLE; otherwise the
     * first WAITING walking or driving tour is taken after all rows are sorted with
     * DownloadOrderComparator. The chosen entry is set to DOWNLOADING and resumed through
     * getDownload, or retried in the engine if it is in ERROR. With nothing to run, a null holder
     * is posted and the service may stop.
     */
    public final void startNextDownload() {
        DownloadableObject object;
        try {
            QueryBuilder builder = ((BaseDao) downloadStore).helper
                    .getDao(DownloadableObject.class).queryBuilder();
            builder.where().eq("type", DownloadableObject.Type.SHARED_DATA);
            List list = builder.query();
            // Only the first shared-data row is looked at, and a query failure is treated as no
            // row.
            if (list.size() > 0) {
                object = (DownloadableObject) list.get(0);
            } else {
                object = null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            object = null;
        }

        // idle shared data goes first, otherwise the first waiting tour by order
        if (object == null || object.getState() != DownloadableObject.State.IDLE) {
            List<DownloadableObject> objects = ((BaseDao) downloadStore).findAll();
            Collections.sort(objects, DownloadOrderComparator.INSTANCE);
            object = null;
            for (DownloadableObject candidate : objects) {
                if ((candidate.getType() == DownloadableObject.Type.WALKING_TOUR
                        || candidate.getType() == DownloadableObject.Type.DRIVING_TOUR)
                        && candidate.getState() == DownloadableObject.State.WAITING) {
                    object = candidate;
                    break;
                }
            }
        }

        if (object != null) {
            DownloadManager2 manager = tourDownloadManager;
            if (object.getState() != DownloadableObject.State.ERROR) {
                object.setState(DownloadableObject.State.DOWNLOADING);
                ((BaseDao) downloadStore).create(object);
                manager.fetch.getDownload(object.getDownloadId(), new ResumeDownloadCallback(manager, object));
            } else {
                manager.fetch.retry(object.getDownloadId());
            }
        } else {
            EventBus.postEvent(new DownloadableHolder(null));
            stopIfIdle(-1);
        }
    }

    /**
     * Stops the service once nothing is active. Any map reported downloading keeps it running, as
     * does any non-map entry in DOWNLOADING, ERROR or EXTRACTING. ERROR counts as active because
     * failed tours wait for their timed retry. A failed query counts as idle.
     */
    public final void stopIfIdle(int startId) {
        if (((DownloadableDao) downloadStore).hasMapsDownloading()) return;

        boolean hasTourDownloading;
        try {
            QueryBuilder builder = ((BaseDao) downloadStore).helper
                    .getDao(DownloadableObject.class).queryBuilder();
            Where where = builder.where();
            where.and(where.not().eq("type", DownloadableObject.Type.MAP),
                    where.or(where.eq("state", DownloadableObject.State.DOWNLOADING),
                            where.eq("state", DownloadableObject.State.ERROR),
                            where.eq("state", DownloadableObject.State.EXTRACTING)));
            hasTourDownloading = builder.query().size() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            hasTourDownloading = false;
        }

        if (!hasTourDownloading) {
            // stopSelfResult(startId) only stops the service if startId is the most recent start
            // request, so a newer request still keeps it alive, and its listeners with it.
            // Passing -1 stops it unconditionally.
            if (startId == -1) {
                stopSelf();
            } else if (!stopSelfResult(startId)) {
                return;
            }

            // The listeners are removed both from each manager's list and from its map under the
            // key "DownloadService", the key onCreate used when adding them.
            mapManager.listeners.remove(mapListener);
            mapManager.listenersByKey.remove("DownloadService");
            tourDownloadManager.listeners.remove(downloadListener);
            tourDownloadManager.listenersByKey.remove("DownloadService");
        }
    }

    /**
     * Sets up what the listeners and handler rely on: the shared managers with this service's
     * listeners, the download table, the datasets API client, the worker thread and handler, the
     * connectivity receiver and the event bus registration.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        final String CHANNEL_ID = "shaka_channel_01";

        // if we are on Android above Nougat
        if (AppUtils.isOreoOrLater()) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Tour Downloading Channel",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);

            String msg = getResources().getString(R.string.downloading_in_background);

            // Tapping the notification opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    App.instance,
                    3210,
                    new Intent(this, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            Notification.Builder builder;
            if (AppUtils.isOreoOrLater()) {
                builder = new Notification.Builder(App.instance, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(App.instance);
            }

            Notification notification = builder
                    .setSmallIcon(R.drawable.ic_bar_logo)
                    .setLargeIcon(
                            BitmapFactory.decodeResource(
                                    App.instance.getResources(),
                                    R.mipmap.ic_launcher
                            )
                    )
                    .setContentTitle(msg)
                    .setStyle(new Notification.BigTextStyle().bigText(""))
                    .setContentText("")
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent)
                    .build();

            startForeground(NOTIFICATION_ID, notification);
        }

        tourDownloadManager = DownloadManager2.getInstance();
        mapManager = OfflineDownloadTracker.getInstance();

        // Both listeners are registered under the key "DownloadService", which stopIfIdle uses to
        // remove them.
        tourDownloadManager.addListener("DownloadService", downloadListener);
        mapManager.addListener("DownloadService", mapListener);

        downloadStore = new DownloadableDao(new DatabaseHelper(this));

        // Retrofit client for ApiService rooted at MAPBOX_DATASETS_URL; startMapDownload uses it
        // to fetch dataset features.
        apiService = RemoteServiceHelper.createService(ApiService.class,
                RemoteServiceHelper.getRetrofitInstance(this, MAPBOX_DATASETS_URL));
        handlerThread = new HandlerThread(DownloadService.class.getSimpleName());
        handlerThread.start();
        // The worker handler exists from here on. onStartCommand always runs after onCreate, so it
        // can post to the handler.
        workerHandler = new ServiceHandler(handlerThread.getLooper());

        IntentFilter filter = new IntentFilter();
        // The filter matches only the action string "connectivity".
        filter.addAction("connectivity");

        connectivityReceiver = new ConnectionReceiver(this);
        registerReceiver(connectivityReceiver, filter);

        EventBus.registerQuietly(this);
    }

    @Override
    public void onDestroy() {
        // The receiver and event bus are detached first. Then the worker thread quits, dropping
        // its pending messages, and the delayed retries on mainHandler are removed.
        super.onDestroy();

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }

        EventBus.unregisterQuietly(this);
        handlerThread.quit();
        mainHandler.removeCallbacksAndMessages(null);

        // The tour engine's fetch is closed and cleared, and the static DownloadManager2 instance
        // is set to null.
        DownloadManager2 manager = tourDownloadManager;
        manager.fetch.close();
        manager.fetch = null;
        DownloadManager2.instance = null;

        // An active offline region is set inactive and released from the tracker.
        OfflineRegion offlineRegion = OfflineDownloadTracker.getInstance().region;
        if (offlineRegion != null) {
            offlineRegion.setDownloadState(OfflineRegion.STATE_INACTIVE);
            OfflineDownloadTracker.instance.region = null;
        }

        UnzipTaskCache cache = unzipTasks;
        // Unzips still running are cancelled with interruption allowed, and the cache is emptied.
        for (String path : cache.tasks.keySet()) {
            cache.tasks.get(path).cancel(true);
        }
        cache.tasks.clear();
    }

    @Override
    public int onStartCommand(final Intent bundle, int flags, final int startId) {
        super.onStartCommand(bundle, flags, startId);

        String action = null;
        if (bundle != null) {
            action = bundle.getAction();
        }

        if (action != null) {
            switch (action) {
                case "com.evvitra.guide.service.DownloadService.RESUME_DOWNLOAD":
                    workerHandler.sendMessage(workerHandler.obtainMessage(DOWNLOAD_NEXT_ITEM));
                    break;
                case "com.evvitra.guide.service.DownloadService.DOWNLOAD_TOUR":
                    // This is the same lock START_TOUR_DOWNLOAD and START_BUNDLE_DOWNLOAD hold
                    // while they run. Posting a tour request therefore waits until a running
                    // add-and-stop step has finished.
                    synchronized (workerHandler) {
                        if (bundle.hasExtra("extra.tour")) {
                            AddTourDownloadEvent event = (AddTourDownloadEvent)
                                    bundle.getSerializableExtra("extra.tour");
                            workerHandler.sendMessage(
                                    workerHandler.obtainMessage(START_TOUR_DOWNLOAD, startId, flags, event));
                            // The tutorial may open as soon as the request is posted, before the
                            // download is stored.
                            showTutorialIfNeeded(new Intent(App.instance, DownloadWizardActivity.class));
                        }
                    }
                    break;
                case "com.evvitra.guide.service.DownloadService.PAUSE_OR_RESUME_DOWNLOAD":
                    // A pause or resume carries no start id, so handling it never stops the
                    // service.
                    if (bundle.hasExtra("extra.pause.or.resume.event")) {
                        PauseDownloadEvent event = (PauseDownloadEvent)
                                bundle.getSerializableExtra("extra.pause.or.resume.event");
                        workerHandler.sendMessage(
                                workerHandler.obtainMessage(PAUSE_OR_RESUME_DOWNLOAD, event));
                    }
                    break;
                case "com.evvitra.guide.service.DownloadService.DOWNLOAD_BUNDLE":
                    if (bundle.hasExtra("extra.bundle")) {
                        // The bundle event is read as a Parcelable, while the tour and pause
                        // events are read as Serializable.
                        AddBundleDownloadEvent event = bundle.getParcelableExtra("extra.bundle");
                        workerHandler.sendMessage(
                                workerHandler.obtainMessage(START_BUNDLE_DOWNLOAD, startId, flags, event));
                        showTutorialIfNeeded(new Intent(App.instance, DownloadWizardActivity.class));
                    }
                    break;
            }
        }

        // the system does not recreate the service after killing it
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each call updates the static field and posts a ConnectionStatusHolder, even when the status
     * has not changed.
     */
    public final void setConnectionStatus(ConnectionStatus status) {
        connectionStatus = status;
        EventBus.postEvent(new ConnectionStatusHolder(status));
    }

    /**
     * Runs on handlerThread's looper, so the table updates and engine calls of one message finish
     * before the next begins.
     */
    public class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DOWNLOAD_NEXT_ITEM:
                    // Restores downloads when resumed. Only the first tour entry in DOWNLOADING or
                    // ERROR is resumed, and each EXTRACTING entry is unzipped again. Each map
                    // entry clears the in-progress flags and calls downloadTourMaps again.
                    boolean downloading = false;
                    List<DownloadableObject> objects = ((BaseDao) downloadStore).findAll();
                    for (DownloadableObject object : objects) {
                        // Ordinals 0 to 3 take the tour path and ordinal 4 the map path. Any other
                        // ordinal is skipped.
                        switch (object.getType().ordinal()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (!downloading &&
                                        (object.getState() == DownloadableObject.State.DOWNLOADING
                                                || object.getState() == DownloadableObject.State.ERROR)) {
                                    downloading = true;
                                    DownloadManager2 manager = tourDownloadManager;
                                    manager.fetch.getDownload(
                                            object.getDownloadId(),
                                            new ResumeDownloadCallback(manager, object)
                                    );
                                } else if (object.getState() == DownloadableObject.State.EXTRACTING) {
                                    extractTour(object.getDownloadId());
                                }
                                break;
                            case 4: // offline maps
                                // Clearing the flags lets startMapDownload start those maps again
                                // instead of returning as already in progress. This runs once for
                                // every map entry in the list.
                                DownloadableDao downloadDao = (DownloadableDao) downloadStore;
                                if (downloadDao.findMapsDownloading() != null) {
                                    for (DownloadableObject downloadableObject
                                            : downloadDao.findMapsDownloading()) {
                                        downloadableObject.setDownloadInProgress(false);
                                        downloadDao.create(downloadableObject);
                                    }
                                }

                                // A map entry's download id is the tour id given to
                                // startMapDownload, or BASE_MAP_ID for the base map. A null tour
                                // makes downloadTourMaps check only the base map.
                                downloadTourMaps(
                                        Prefs.getPrefs().getContent().getTour(object.getDownloadId())
                                );
                                break;
                        }
                    }
                    break;
                case PAUSE_OR_RESUME_DOWNLOAD:
                    PauseDownloadEvent event = (PauseDownloadEvent) msg.obj;
                    int downloadId = event.getDownloadId();
                    DownloadableObject object = ((DownloadableDao) downloadStore).findByDownloadId(downloadId);

                    if (object != null) {
                        // The tour's maps are checked first, whether the request pauses or
                        // resumes.
                        TourButton tourButton = App.getAppContent().getTour(object.getFinalId());
                        downloadTourMaps(tourButton);

                        // A pause marks the entry PAUSED and stops it in the engine while the
                        // engine is open. The next waiting tour then runs.
                        if (event.isPaused()) {
                            object.setState(DownloadableObject.State.PAUSED);
                            ((BaseDao) downloadStore).create(object);
                            DownloadManager2 manager = tourDownloadManager;
                            if (manager.fetch != null && !manager.fetch.isClosed()) {
                                manager.fetch.pause(event.getDownloadId());
                            }
                            // for next tour
                            startNextDownload();
                        } else {
                            // A resume first looks for any non-map entry in DOWNLOADING or ERROR,
                            // this entry included. If one exists, this entry is queued as WAITING
                            // for startNextDownload; otherwise it starts now.
                            boolean hasPending = false;
                            try {
                                QueryBuilder builder = ((BaseDao) downloadStore).helper
                                        .getDao(DownloadableObject.class).queryBuilder();
                                Where where = builder.where();
                                where.and(where.not().eq("type", DownloadableObject.Type.MAP),
                                        where.or(where.eq("state", DownloadableObject.State.DOWNLOADING),
                                                where.eq("state", DownloadableObject.State.ERROR)));
                                if (builder.query().size() > 0) {
                                    hasPending = true;
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            if (!hasPending) {
                                DownloadManager2 manager = tourDownloadManager;
                                if (object.getState() != DownloadableObject.State.ERROR) {
                                    object.setState(DownloadableObject.State.DOWNLOADING);
                                    ((BaseDao) downloadStore).create(object);
                                    manager.fetch.getDownload(object.getDownloadId(),
                                            new ResumeDownloadCallback(manager, object));
                                } else {
                                    manager.fetch.retry(object.getDownloadId());
                                }
                            } else {
                                object.setState(DownloadableObject.State.WAITING);
                                ((BaseDao) downloadStore).create(object);
                            }
                        }

                        // The updated entry is posted after either branch.
                        EventBus.postEvent(new DownloadableHolder(object));
                    }

                    break;
                case SET_DOWNLOADABLE_STATE:
                    // arg1 holds the download id and obj the new state. The holder is posted even
                    // when no entry matched.
                    int forId = msg.arg1;
                    DownloadableObject.State state = (DownloadableObject.State) msg.obj;
                    DownloadableObject downloadable = ((DownloadableDao) downloadStore).findByDownloadId(forId);

                    if (downloadable != null) {
                        downloadable.setState(state);
                        ((BaseDao) downloadStore).create(downloadable);
                    }

                    EventBus.postEvent(new DownloadableHolder(downloadable));

                    break;
                case EXTRACT_TOUR:
                    // arg1 carries the download id sent by onCompleted.
                    extractTour(msg.arg1);
                    break;
                case START_TOUR_DOWNLOAD:
                    // The add and the stop check run under the lock onStartCommand takes.
                    // stopIfIdle with this start id stops the service only if no newer start
                    // request has arrived.
                    synchronized (workerHandler) {
                        addTourDownload((AddTourDownloadEvent) msg.obj);
                        stopIfIdle(msg.arg1);
                    }
                    break;
                case START_BUNDLE_DOWNLOAD:
                    synchronized (workerHandler) {
                        addBundleTours(DownloadService.this, (AddBundleDownloadEvent) msg.obj);
                        stopIfIdle(msg.arg1);
                    }
                    break;
            }
        }
    }
}
