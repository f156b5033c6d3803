/*
 * Runs during a tour as a foreground service. onStartCommand resolves the tour from the intent
 * extras, resets the per-run state and asks LocationManager for GPS and network fixes on the main
 * looper. Each fix is stored in BaseActivity2.lastLocation and passed to LocationCallback, which
 * is built with this service and so can read and change its public fields. checkTourLocation plays
 * a location's audio through PlaybackService once per run and posts a TourLocationHolder event.
 * onDestroy removes the updates, closes any navigation dialog and drops the notification.
 */
package com.evvitra.guide.service;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationResult;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.LocationTrackInfo;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourLocation;

import app.analytics.EventBus;
import app.analytics.TourLocationHolder;
import app.base.BaseActivity2;
import app.common.TroubleshootingLog;
import app.common2.FileLogger;
import app.sync.LocationCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Foreground service that follows the device location during a tour (Android LocationManager)
 * and hands each fix to LocationCallback, which checks the start point and the tour locations;
 * an entered location plays its audio once through PlaybackService.
 */
public class LocationAwareService extends Service implements LocationListener {

    /**
     * Both startForeground calls use this id, so the second call updates the same notification
     * rather than posting a new one.
     */
    public static final int NOTIFICATION_ID = 3102;
    /**
     * Passed to both provider requests as the minimum time and distance between updates. With GPS
     * and network both active, fixes from the two providers can interleave.
     */
    public static final long MIN_TIME_MS = 3000;
    public static final float MIN_DISTANCE_M = 1;

    /** What the last fix said about each location entered, for sorting nearest first. */
    public final Map<TourLocation, LocationTrackInfo> trackInfoByLocation = new HashMap<>();
    /** Ids of the locations whose audio has been started in this run. */
    public final Set<Integer> playedLocationIds = new HashSet<>();
    public final FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);
    /**
     * Never assigned in this class; onDestroy dismisses it if it is still showing, so it doesn't
     * outlive the service.
     */
    public Dialog navigationDialog;
    /** True while the start point is still to be reached. */
    public boolean startPointTriggered;
    public TourButton tourButton;
    public int directionId;
    public boolean navigationFlow;
    public LocationCallback locationCallback;
    public LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService from Oreo on, so this comes first.
        startForeground(NOTIFICATION_ID, buildNotification());
        // Without an intent there is no tour id, so the service stops. startForeground has already
        // run by this point, which meets the foreground requirement before stopping.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A missing extra gives -1, which goes to getTour like any other id; a null result stops
        // the service.
        int tourId = intent.getIntExtra("com.evvitra.guide.extra.tour.id", -1);
        tourButton = App.getAppContent().getTour(tourId);
        if (tourButton == null) {
            // tourButton stays null here, so the notification already posted keeps its generic
            // title.
            logger.log("LocationAwareService >> onStartCommand - tour : null, tourId: " + tourId);
            stopSelf();
            return START_NOT_STICKY;
        }
        directionId = intent.getIntExtra("com.evvitra.guide.extra.direction.id", 0);
        navigationFlow = intent.getBooleanExtra("com.evvitra.guide.extra.navigation.flow", false);
        // Example: with navigationFlow false and isTourStartPointArrived true, this is false, so
        // the start point counts as already reached. With navigationFlow true it is always true.
        startPointTriggered = navigationFlow || !Prefs.getPrefs().isTourStartPointArrived();
        // A later start command reuses this instance, so state from the previous run is cleared;
        // otherwise locations with matching ids would never play again.
        trackInfoByLocation.clear();
        playedLocationIds.clear();
        // The notification now names the tour.
        startForeground(NOTIFICATION_ID, buildNotification());
        startLocationUpdates();
        logger.log("LocationAwareService >> started - tourId: " + tourId + ", directionId: " + directionId + ", navigationFlow: " + navigationFlow);
        // If the process is killed, the service is not recreated until something starts it again.
        return START_NOT_STICKY;
    }

    public void startLocationUpdates() {
        // Removing any earlier registration first means that a repeated start leaves only the
        // requests made below.
        stopLocationUpdates();
        boolean fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough to continue, because the network provider is requested with
        // fine or coarse access.
        if (!fine && !coarse) {
            logger.log("LocationAwareService >> no location permission");
            stopSelf();
            return;
        }
        // A fresh callback for each start replaces the previous instance and whatever state it
        // held.
        locationCallback = new LocationCallback(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is requested only with fine permission, while network is requested with either
            // permission.
            if (fine && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                // The main looper delivers callbacks on the main thread, so the map and set here
                // are touched from that one thread.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            }
            if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            logger.log("LocationAwareService >> requestLocationUpdates failed: " + e.getMessage());
            stopSelf();
        }
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // locationCallback is null until startLocationUpdates gets past the permission check, so
        // fixes arriving before that are dropped.
        if (location == null || locationCallback == null) {
            return;
        }
        // The screens read the last fix from here as well.
        BaseActivity2.lastLocation = location;
        // Wraps the single fix in a LocationResult, the type LocationCallback accepts.
        locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public void onLocationEntered(TourLocation location, LocationTrackInfo info) {
        // Entering the same location again replaces its stored info, and onLocationExited removes
        // it.
        trackInfoByLocation.put(location, info);
    }

    public void onLocationExited(TourLocation location) {
        trackInfoByLocation.remove(location);
    }

    /**
     * Plays the location's audio the first time it is reached in this run; true when it did.
     */
    public boolean checkTourLocation(TourLocation location) {
        // Set.add returns false for an id already present, so checking and marking happen in one
        // step. Example: the first call for id 7 adds it and plays; a second call returns false.
        if (location == null || !playedLocationIds.add(location.getId())) {
            return false;
        }
        // Purchased tours get the full audio; otherwise the preview audio is used.
        String audio = tourButton.isPurchased() ? location.getPurchasedAudio() : location.getPreviewAudio();
        logger.log("LocationAwareService >> location triggered - id: " + location.getId() + ", audio: " + audio);
        // With empty audio, only playback is skipped: the id stays marked, the event is still
        // posted and the method still returns true.
        if (!TextUtils.isEmpty(audio)) {
            Intent intent = PlaybackService.createIntent(this, "playback.service.action.PLAY", tourButton.getTitle());
            intent.putExtra("playback.service.source.audio", new PlaybackService.Audio(App.resolvePath(audio),
                    location.getAudioTitle(), tourButton.getId(), location.getId(), location.isCheckpoint()));
            startService(intent);
        }
        // Posted whether or not any audio started.
        EventBus.postEvent(new TourLocationHolder(location));
        return true;
    }

    public android.app.Notification buildNotification() {
        String channelId = getString(R.string.channel_id);
        // Notification channels exist only from API 26. Android keeps one channel per id, so
        // repeating this on every build doesn't add channels.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.location_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_bar_logo)
                .setContentTitle(tourButton != null ? getString(R.string.tour_name_in_progress, tourButton.getTitle())
                        : getString(R.string.tour_in_progress))
                .setOngoing(true);
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // getLaunchIntentForPackage returns null when the app has no launcher activity, and then
        // the notification has no tap action.
        if (launchIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        // Updates are removed first, so no fix arrives while the rest of the teardown runs.
        stopLocationUpdates();
        if (navigationDialog != null && navigationDialog.isShowing()) {
            navigationDialog.dismiss();
        }
        // Passing true removes the ongoing notification along with the foreground state.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can't be bound and can only be started.
        return null;
    }
}
