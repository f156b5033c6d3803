/*
 * Coordinates content sync and media download. beginSync asks the API for app content, and
 * startSync runs the image sync on a low-priority thread. syncMenu takes each tour's preview from
 * stored content or from the API and queues its audio and image URLs in the shared downloads map.
 * Each URL maps to a file named by its MD5 under Pic or Audio in the app's external files
 * directory, and files already on disk are registered as finished. Once the counted menus are
 * handled, the map goes to DownloadManager, whose per-file callbacks update statuses and progress.
 */
package app.sync;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.Image;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.model.TourMenu;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.model.TourStopGroup;
import com.evvitra.guide.model.TourStopGroupItem;
import com.evvitra.guide.net.DownloadManager;
import com.evvitra.guide.net.request.ReviewRequest;
import com.evvitra.guide.net.request.UpdateContentRequest;
import com.evvitra.guide.net.responses.TourPreviewResponse;
import com.evvitra.guide.service.DownloadObject;

import app.analytics.EventBus;
import app.analytics.SettingsFlag;
import app.analytics.event2.TourState;
import app.common2.DatabaseHelper;
import app.common2.HashUtils;
import app.data.dao.DownloadableDao;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SyncManager implements DownloadManager.OnDownloadFinished, DownloadManager.OnCompletionCallback {
    public Thread syncThread;
    public static SyncManager instance;
    public final ApiService apiService;
    /**
     * Guards the check-and-set of syncing and requestPending in beginSync and startSync.
     */
    public static final Object lock = new Object();
    public static DownloadableDao downloadableDao;
    /**
     * Keyed by media URL and shared by every instance because it is static. Entry reads and writes
     * lock on the map itself.
     */
    public static final HashMap<String, DownloadObject> downloads = new HashMap<>();
    /**
     * processedMenus counts the menus syncMenu handles, and completedRequests counts answered
     * preview requests. Downloads start when the two are equal.
     */
    public int processedMenus;
    public int completedRequests;
    /**
     * Only its size is read here: while it is non-empty and the map is empty, progress is 0.
     */
    public final List<Integer> pendingIds = new ArrayList<>();

    public static boolean syncing = false;
    public static boolean requestPending = false;
    public static boolean hadFailure = false;

    /**
     * Empty URLs and the literal text null are skipped. A URL already in the map keeps its first
     * entry. A file already on disk is added as FINISHED, so it counts toward progress without
     * being downloaded.
     */
    public final void queueMedia(boolean isPic, String url) {
        if (TextUtils.isEmpty(url) || url.equalsIgnoreCase("null")) {
            Log.d("SYNC", "Media url is empty, isPic: " + isPic);
            return;
        }
        String localPath = localMediaPath(url, isPic);
        File f = new File(localPath);
        if (f.exists()) {
            synchronized (downloads) {
                if (!downloads.containsKey(url)) {
                    DownloadObject downloadObject = new DownloadObject(url, localPath, SyncManager.this, DownloadObject.Status.FINISHED);
                    downloads.put(url, downloadObject);
                }
            }
        } else {
            Log.d("SYNC", "Sync media: " + url + ", isPic: " + isPic);
            synchronized (downloads) {
                if (!downloads.containsKey(url)) {
                    DownloadObject downloadObject = new DownloadObject(url, localPath, SyncManager.this);
                    downloads.put(url, downloadObject);
                }
            }
        }
    }

    /**
     * Queues the welcome audio, each direction's off-course audio, each location's audio,
     * thumbnail, images and marker, and the images of every stop group item. Locations, images and
     * group items are iterated without null checks, so they must be non-null.
     */
    public final void queuePreviewMedia(TourPreview preview) {
        queueMedia(false, preview.getPreviewWelcomeAudio());
        List<TourDirection> directions = preview.getDirections();
        if (directions == null)
            return;

        for (TourDirection direction : directions) {
            queueMedia(false, direction.getIncorrectCourseAudio());

            List<TourLocation> locations = direction.getLocations();
            List<Image> images;
            for (TourLocation location : locations) {
                queueMedia(false, location.getPreviewAudio());
                queueMedia(true, location.getThumbnail());

                images = location.getImages();
                queueImages(images);
                queueMedia(true, location.mapMarker());
            }

            List<TourStopGroup> tourStopGroups = direction.getTourStopGroups();
            if (tourStopGroups != null) {
                for (TourStopGroup stopGroup : tourStopGroups)
                    for (TourStopGroupItem stopGroupItem : stopGroup.getTourStopGroupItems())
                        queueImages(stopGroupItem.getTourStopGroupItemImages());
            }
        }
    }

    public final void queueImages(List<Image> images) {
        for (Image img : images)
            queueMedia(true, img.getImage());
    }

    public final void startDownloads() {
        synchronized (downloads) {
            // The callback is set before the start so that completion reaches onCompleted. Holding
            // the map's lock keeps queueMedia from changing the map while it is handed over.
            DownloadManager.getInstance().setCompletionCallback(this);
            DownloadManager.getInstance().startDownload(downloads);
            updateProgress();
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public SyncManager() {
        // Each new instance replaces the static DAO.
        this.downloadableDao = new DownloadableDao(new DatabaseHelper(App.instance));
        this.apiService = RemoteServiceHelper.getRetrofitInstance(App.instance).create(ApiService.class);
    }

    /**
     * Counts FINISHED entries under the lock and turns them into a percentage with integer
     * division, so 3 of 4 gives 75 and 2 of 3 gives 66. An empty map reads as 100 only when
     * pendingIds is empty. At 100 the map is cleared, and the next batch starts from empty.
     */
    public final void updateProgress() {
        int done = 0;
        int total = downloads.size();

        synchronized (downloads) {
            for (Map.Entry<String, DownloadObject> entry : downloads.entrySet()) {
                if (entry.getValue().status == DownloadObject.Status.FINISHED)
                    done++;
            }

            int currentTotal = downloads.size();
            int progress = currentTotal == 0 ? getInstance().pendingIds.size() == 0 ? 100 : 0 : done * 100 / currentTotal;

            Log.d("SYNC", String.format("Progress %d of %d", done, total));

            if (progress == 100) {
                downloads.clear();
            }
        }
    }

    /**
     * tag is the URL key. An unknown tag leaves every status unchanged, but a failure still sets
     * hadFailure. Progress is recounted only while syncing is true.
     */
    @Override
    public void onDownloadFinished(boolean success, String tag) {
        synchronized (downloads) {
            if (downloads.containsKey(tag)) {
                DownloadObject downloadObject = downloads.get(tag);

                assert downloadObject != null;
                downloadObject.status = success ? DownloadObject.Status.FINISHED : DownloadObject.Status.FAILED;
            }
        }
        if (!success && !hadFailure) {
            hadFailure = true;
        }

        if (syncing) {
            updateProgress();
        }
    }

    public static SyncManager getInstance() {
        if (instance == null)
            instance = new SyncManager();
        return instance;
    }

    /**
     * Always looks in the Pic directory and returns null until the file exists. Calling it creates
     * that directory if it is missing.
     */
    public static String existingMediaPath(String url) {
        String localPath = localMediaPath(url, true);
        File f = new File(localPath);
        if (!f.exists())
            return null;

        return localPath;
    }

    /**
     * The directory is the external files directory for a subfolder named after the system data
     * directory path, plus Pic or Audio, and it is created when absent. The file name is the URL's
     * 32-character MD5, so a given URL always maps to the same file.
     */
    public static String localMediaPath(String url, boolean isPic) {
        String appDataDir = App.instance.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath())
                + File.separator;
        String rootDir = appDataDir + (isPic ? "Pic" : "Audio");
        File f = new File(rootDir);
        if (!f.exists() || !f.isDirectory())
            f.mkdirs();
        return rootDir + File.separator + HashUtils.md5(url);
    }

    @Override
    public void onCompleted(boolean success) {
        Log.d("SYNC", "OnCompleted: " + success);
    }

    /**
     * For each item in targetItems, copies the hId of the sourceItems item with the same id. This
     * is a nested scan, so the cost is targetItems size times sourceItems size.
     */
    public static void copyHighlightIds(SyncManager syncManager, List<TourHighlightItem> targetItems, List<TourHighlightItem> sourceItems) {
        for (int i = 0; i < targetItems.size(); i++)
            for (int j = 0; j < sourceItems.size(); j++) {
                // Later matches win: if several source items share an id, the last one's hId is
                // kept.
                if (targetItems.get(i).getId() == sourceItems.get(j).getId()) {
                    targetItems.get(i).sethId(sourceItems.get(j).gethId());
                }
            }
    }

    /**
     * A content request already on its way is left to answer; otherwise the flags are reset, so
     * the check below only sees changes made after this reset.
     */
    public static void beginSync() {

        synchronized (lock) {
            if (requestPending) {
                return;
            }
            syncing = false;
            hadFailure = false;
            requestPending = false;
        }

        SyncManager syncManager = getInstance();

        // Without a network the attempt counts as failed. hadFailure is set, progress is recounted
        // and a SettingsFlag(true) event is posted, and no request goes out.
        if (!AppUtils.isNetworkAvailable()) {
            hadFailure = true;
            requestPending = false;
            syncManager.updateProgress();
            Log.e("SYNC", "No Internet connection at sync");
            EventBus.postEvent(new SettingsFlag(true));
            return;
        }
        if (requestPending || syncing) {
            return;
        }

        // requestPending marks a content request as in flight. While it is true, later beginSync
        // calls return at the first check.
        hadFailure = false;
        requestPending = true;

        syncManager.updateProgress();

        final AppContent content = App.getAppContent();

        int updateTime;
        // When an auto-restore is needed, zero is sent in place of the stored update time.
        if (Prefs.getPrefs().needAutoRestore()) {
            updateTime = 0;
        } else {
            updateTime = (int) content.getUpdateTime();
        }


        UpdateContentRequest reqPayload = new UpdateContentRequest(updateTime, AppUtils.getContentRequestParam(App.instance));
        syncManager.apiService.getAppContent(App.instance.getString(R.string.app_id), reqPayload).enqueue(new AppContentCallback(syncManager));
    }

    /**
     * Only one sync runs at a time: the flag is checked and set under the lock, and the map is
     * cleared for the new batch. Interrupting an earlier thread only signals it. The new work runs
     * at minimum priority.
     */
    public static void startSync(final SyncManager syncManager, final AppContent content) {

        synchronized (lock) {
            if (syncing)
                return;
            syncing = true;
            synchronized (downloads) { downloads.clear(); }
        }

        if (syncManager.syncThread != null) {
            syncManager.syncThread.interrupt();
        }

        syncManager.syncThread = new Thread(new SyncImagesTask(syncManager, content));
        syncManager.syncThread.setPriority(Thread.MIN_PRIORITY);
        syncManager.syncThread.start();
    }

    public final void syncMenu(final TourMenu tourMenu) {
        final int tourId = tourMenu.getId();
        final AppContent content = App.getAppContent();
        final TourButton tour = content.getTour(tourId);
        // A menu whose tour is missing from content is skipped without being counted.
        if (tour == null)
            return;

        final TourMenu tourMenu1 = tour.getTourMenu();
        processedMenus += 1;

        // A stored preview is used when it has no directions or its first direction has stop
        // groups; otherwise it is fetched. On this path, downloads start once the count equals the
        // driving tab's tour buttons.
        if (tourMenu1.getTourPreview() != null && (tourMenu1.getTourPreview().getDirections() == null ||
                tourMenu1.getTourPreview().getDirections().isEmpty() ||
                tourMenu1.getTourPreview().getDirections().get(0).getTourStopGroups() != null)) {
            queuePreviewMedia(tourMenu1.getTourPreview());
            if (content.getDrivingTab().getTourButtons().size() == processedMenus) {
                startDownloads();
            }
            return;
        }

        final UpdateContentRequest reqPayload = new UpdateContentRequest(0L);
        // On success the preview is stored in the menu, content is saved to preferences, media is
        // queued and TourState(tourId, false) is posted. A successful reply with no preview posts
        // nothing. An error response posts TourState with its message, or with true if the message
        // is empty.
        apiService.getTourPreview(tourId, reqPayload).enqueue(new Callback<TourPreviewResponse>() {
            @Override
            public void onResponse(Call<TourPreviewResponse> call, Response<TourPreviewResponse> response) {
                TourState state;
                if (response.isSuccessful() && response.body() != null) {

                    TourPreviewResponse body = response.body();
                    TourPreview preview = body.getToursPreview();
                    if (preview != null) {
                        preview.setUpdateTime(response.body().getUpdateTime());
                        tourMenu1.setTourPreview(preview);

                        Prefs.getPrefs().setContent(content);
                        queuePreviewMedia(preview);
                        state = new TourState(tourId, false);
                        EventBus.postEvent(state);
                    }
                } else {
                    if (!TextUtils.isEmpty(response.message()))
                        state = new TourState(tourId, response.message());
                    else
                        state = new TourState(tourId, true);
                    EventBus.postEvent(state);
                }
                // Every answer counts, whatever its outcome, so downloads start once the last
                // outstanding request has answered.
                completedRequests++;
                if (processedMenus == completedRequests) {
                    startDownloads();
                }
            }

            @Override
            public void onFailure(Call<TourPreviewResponse> call, Throwable t) {
                TourState state = new TourState(tourId, t.getMessage());
                EventBus.postEvent(state);
                completedRequests++;
                if (processedMenus == completedRequests) {
                    startDownloads();
                }
                // A parse failure is also logged to Crashlytics along with the tour id.
                if (t instanceof JsonSyntaxException) {
                    FirebaseCrashlytics.getInstance().log("There is some content parsing issue in tourId:" + tourId);
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
        });
    }

    public static void fetchReviews(final SyncManager syncManager) {

        // Reviews are fetched when none are cached, or when the cached ones are more than one
        // whole day old by integer division. For example, 47 hours gives 1 and skips the fetch,
        // while 48 hours gives 2 and fetches.
        if (Prefs.getPrefs().getReviewResponse() == null || (int) ((System.currentTimeMillis() - Prefs.getPrefs().getReviewResponse().getUpdatedReviewTime()) / (24 * 60 * 60 * 1000L)) > 1) {
            syncManager.apiService.getReviews(App.instance.getString(R.string.app_id), new ReviewRequest(10, 1))
                    .enqueue(new ReviewCallback(syncManager));
        }
    }
}
