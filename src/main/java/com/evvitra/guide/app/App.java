/*
 * Holds process-wide state reached through static fields. onCreate fills instance and appContext,
 * initializes Prefs before anything reads it, builds the download store and image loader, and then
 * sets up Branch and analytics. A lifecycle callback counts started activities, so
 * isInBackground() can tell when no screen is visible. Download and location requests go to
 * DownloadService and LocationAwareService as intents through startServiceCompat, while
 * serviceConfig mirrors whether tracking was last started or stopped. Statics such as
 * getAppContent and resolvePath work without an instance, but the players and services reach the
 * application through instance, so onCreate must have run first.
 */
package com.evvitra.guide.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.android.volley.toolbox.Volley;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.event.download.PauseDownloadEvent;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.PlayAllCheck;
import com.evvitra.guide.model.TalveRixTab;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.image.DiskLruImageCache;
import com.evvitra.guide.service.DownloadService;
import com.evvitra.guide.service.LocationAwareService;
import com.evvitra.guide.service.PlaybackService;

import app.common2.DatabaseHelper;
import app.common2.DownloadManager2;
import app.data.Persistable;
import app.data.dao.BaseDao;
import app.data.dao.DownloadableDao;
import app.network.images.cache.RemoteImageLoader;
import app.sync.ServiceConfig;
import app.sync.SyncManager;
import io.branch.referral.Branch;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Application: shared services (content, downloads, location tracking, audio, images) and
 * small helpers reached statically from screens and services.
 */
public class App extends Application {

    /**
     * Set in onCreate and null before that, which isInBackground() treats as being in the
     * background.
     */
    public static App instance;
    public static Context appContext;
    public static AlarmManager alarmManager;
    /** Play-all state of the audio tour; null when play-all is off. */
    public static PlayAllCheck playAllCheck;
    /** The download controls below, reached under this name by some screens. */
    public static App downloadManager;
    public static final AudioPlayer audioPlayer = new AudioPlayer();
    public static final TourPlayer player = new TourPlayer();
    /** Running and stopped flags of the location tracking service. */
    public static final ServiceConfig serviceConfig = new ServiceConfig(LocationAwareService.class);
    /**
     * Another name for serviceConfig, the same object, so flags set through either name are seen
     * by both.
     */
    public static final ServiceConfig locationServiceHelper = serviceConfig;
    /** Kept for callers written against the Kotlin companion object. */
    public static final Companion Companion = new Companion();

    /** Map marker bitmaps by URL, kept in memory. */
    private static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(100);

    public RemoteImageLoader imageLoader;
    /**
     * Created in onCreate as a DownloadableDao; addMapDownload casts it to BaseDao to create
     * entries.
     */
    public Persistable downloadStore;
    /** Tour previews whose welcome audio has been played in this run. */
    public final Set<Integer> pendingDownloadIds = new HashSet<>();
    /** Set when the app goes to the background; cleared by the screen that reacts to the return. */
    public boolean isInBackground;
    /**
     * Number of activities between onStart and onStop; 0 means no screen of the app is visible.
     */
    private int startedActivities;

    public static final class Companion {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the helpers below, and any code they trigger, can reach the
        // application statically.
        instance = this;
        appContext = getApplicationContext();
        downloadManager = this;
        // Prefs must be initialized before getAppContent or any other Prefs.getPrefs() call,
        // because those throw until init has run.
        Prefs.init(this);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        downloadStore = new DownloadableDao(new DatabaseHelper(this));
        imageLoader = new RemoteImageLoader(Volley.newRequestQueue(this),
                new DiskLruImageCache(this, "images", 50 * 1024 * 1024, Bitmap.CompressFormat.PNG, 100));
        // The setting "guide.branch.url" (a system property) points Branch at another server; the
        // SDK takes only an https URL.
        Branch.setAPIUrl(System.getProperty("guide.branch.url", "https://api2.branch.io/"));
        // Runs after setAPIUrl, so the URL is already in place when the instance for this
        // application is created.
        Branch.getAutoInstance(this);
        analytics.store.Analytics.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement, so the flag is raised by the stop that brings the count to 0; for
                // example, a count of 1 becomes 0 when the last visible screen stops.
                if (--startedActivities == 0) {
                    isInBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static App getApp() {
        return instance;
    }

    /**
     * The content stored in the prefs; an empty content (update time 0) before the first sync.
     */
    public static AppContent getAppContent() {
        return Prefs.getPrefs().getContent();
    }

    public static AppContent getContent() {
        return getAppContent();
    }

    /** True while no activity of the app is started. */
    public static boolean isInBackground() {
        // Reads the counter rather than the isInBackground field, so it turns false as soon as an
        // activity starts again.
        return instance == null || instance.startedActivities == 0;
    }

    /** Pairs values[i] with keys[i], for analytics event parameters. */
    public static Map<String, String> zipToMap(String[] values, String[] keys) {
        Map<String, String> map = new HashMap<>();
        // Extra entries in the longer array are ignored, and a repeated key keeps the last value:
        // values {a,b} with keys {k,k} give {k=b}.
        for (int i = 0; i < Math.min(values.length, keys.length); i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    public static Map<String, String> createEventProperties(String[] values, String[] keys) {
        return zipToMap(values, keys);
    }

    public static Map<String, String> singletonMap(String value, String key) {
        return zipToMap(new String[]{value}, new String[]{key});
    }

    /** The values under the keys "param1", "param2", ... in order. */
    public static Map<String, String> paramsMap(String... values) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            // Keys are 1-based: paramsMap("x", "y") gives param1=x and param2=y.
            map.put("param" + (i + 1), values[i]);
        }
        return map;
    }

    /** The cached bitmap for a URL, or null; a null or empty URL is never cached. */
    public static Bitmap loadBitmap(String url) {
        return TextUtils.isEmpty(url) ? null : bitmapCache.get(url);
    }

    public static void cacheBitmap(String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url) && bitmap != null) {
            // LruCache without a sizeOf override counts entries, so at most 100 bitmaps are kept
            // and the least recently used one is dropped first.
            bitmapCache.put(url, bitmap);
        }
    }

    /** Path of a file from an unzipped tour archive, given its path inside the archive. */
    public static String buildCachePath(String path) {
        // Plain concatenation: "a/b.mp3" becomes the tours directory, a separator and "a/b.mp3",
        // with no check that the file exists.
        return DownloadManager2.getToursDirectory() + File.separator + path;
    }

    /**
     * Where to play a media path from: a downloaded copy of a URL, else the URL itself; a path
     * inside a tour archive resolves through buildCachePath.
     */
    public static String resolvePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Any path starting with http, including https, counts as remote; everything else is taken
        // as a path inside a tour archive.
        if (!path.startsWith("http")) {
            return buildCachePath(path);
        }
        // The false argument is passed to SyncManager.localMediaPath as it is. The local copy is
        // used only when that file exists, so a missing download falls back to the URL.
        String localPath = SyncManager.localMediaPath(path, false);
        return new File(localPath).exists() ? localPath : path;
    }

    public boolean hasOverlayPermission() {
        // Before API 23 the overlay permission is granted at install, so only newer versions ask
        // Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this);
    }

    public void playAudioAsset(String path) {
        audioPlayer.playAsset(path);
    }

    public void stopPlayback() {
        audioPlayer.stop();
    }

    /**
     * Starts tracking the tour's locations for the direction; navigationFlow tells the service
     * that the user navigates with Google Maps.
     */
    public void startLocationTracking(TourButton tour, int directionId, boolean navigationFlow) {
        Intent intent = new Intent(this, LocationAwareService.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", tour.getId());
        intent.putExtra("com.evvitra.guide.extra.direction.id", directionId);
        intent.putExtra("com.evvitra.guide.extra.navigation.flow", navigationFlow);
        startServiceCompat(intent);
        // The flags are set right after the start request, not when the service confirms that it
        // has started.
        serviceConfig.running = true;
        serviceConfig.stopped = false;
    }

    public void stopLocationTracking() {
        stopService(new Intent(this, LocationAwareService.class));
        serviceConfig.running = false;
        serviceConfig.stopped = true;
    }

    /** Lets DownloadService go on with every download it has stored. */
    public void resumeDownloads() {
        startServiceCompat(new Intent(this, DownloadService.class)
                .setAction("com.evvitra.guide.service.DownloadService.RESUME_DOWNLOAD"));
    }

    public void resumeDownloads(List<Integer> downloadIds) {
        for (Integer downloadId : downloadIds) {
            // Resuming is the pause request with paused false, sent once per id as a separate
            // service start.
            pauseDownload(downloadId, false);
        }
    }

    public void startDownloads(List<Integer> downloadIds) {
        resumeDownloads(downloadIds);
    }

    public void downloadTours(List<Integer> downloadIds) {
        resumeDownloads(downloadIds);
    }

    public void stopDownload(int downloadId, boolean paused) {
        pauseDownload(downloadId, paused);
    }

    /** Pauses the download, or resumes it when paused is false. */
    public void pauseDownload(int downloadId, boolean paused) {
        startServiceCompat(new Intent(this, DownloadService.class)
                .setAction("com.evvitra.guide.service.DownloadService.PAUSE_OR_RESUME_DOWNLOAD")
                .putExtra("extra.pause.or.resume.event", new PauseDownloadEvent(downloadId, paused)));
    }

    /**
     * Stores a map entry for the tour's dataset; DownloadService downloads it on the next
     * resumeDownloads.
     */
    public void addMapDownload(TourButton tour) {
        DownloadableObject map = new DownloadableObject(DownloadableObject.Type.MAP, "", getString(R.string.offline_maps), false);
        // A tour map entry uses the tour id as its download id.
        map.setDownloadId(tour.getId());
        map.setDataset_id(tour.getDataset_id_tour());
        TalveRixTab talveRixTab = getAppContent().getTalveRixTab();
        // Without the TalveRix tab the preview is an empty string rather than null.
        map.setPreview(talveRixTab != null ? talveRixTab.getOfflineMapImage() : "");
        ((BaseDao) downloadStore).create(map);
    }

    private void startServiceCompat(Intent intent) {
        // From Oreo on, the services call startForeground when they start.
        if (Build.VERSION.SDK_INT >= 26)
            startForegroundService(intent);
        else
            startService(intent);
    }

    /**
     * Plays audio files bundled in the assets, one at a time.
     */
    public static final class AudioPlayer {
        private MediaPlayer mediaPlayer;

        public void playAsset(String path) {
            // Releases any earlier player first, so at most one asset plays at a time.
            stop();
            // The descriptor is closed when the block ends; the player no longer needs it once
            // setDataSource has returned.
            try (AssetFileDescriptor fd = instance.getAssets().openFd(path)) {
                MediaPlayer player = new MediaPlayer();
                // Stored before setup, so that stop() in the catch also releases a player that
                // failed halfway through preparing.
                mediaPlayer = player;
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                player.prepare();
                player.start();
            } catch (IOException | RuntimeException e) {
                Log.w("App", "Cannot play asset " + path, e);
                stop();
            }
        }

        public void pause() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        public void stop() {
            if (mediaPlayer != null) {
                // Release frees the native player, and the field is cleared so that a second
                // stop() does nothing.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * The tour audio, which PlaybackService plays.
     */
    public static final class TourPlayer {
        public void stop() {
            // Stopping goes to PlaybackService as a STOP action intent, not to a player object
            // held here.
            instance.startService(PlaybackService.createIntent(instance, "playback.service.action.STOP", null));
        }
    }
}
