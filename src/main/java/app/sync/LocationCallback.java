/*
 * Receives fused location updates for the location-aware service and drives tour progress from
 * them, reading and writing that service's public fields directly. While startPointTriggered is
 * set, each update measures the distance to the direction's start point and reports entry or exit.
 * On arrival it clears the flag, saves the arrived preference, posts a PurchaseEvent and may show
 * an overlay dialog. Each update then matches the fix against the direction's locations, reports
 * entries, and reports exits only for driving tours. Entered locations are checked nearest first,
 * and a passing checkpoint is saved and logged as tour completion.
 */
package app.sync;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.LocationTrackInfo;
import com.evvitra.guide.model.MapLocation;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.service.LocationAwareService;

import app.analytics.EventBus;
import app.analytics.event2.PurchaseEvent;
import app.util.AppUtils;
import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocationCallback extends com.google.android.gms.location.LocationCallback {
    /**
     * All state used here lives on this service: tourButton, directionId, startPointTriggered,
     * navigationDialog and logger.
     */
    public final LocationAwareService service;

    public LocationCallback(LocationAwareService locationAwareService) {
        this.service = locationAwareService;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        TourLocation startPoint;
        // A null result, or one without a last location, is ignored entirely.
        if (locationResult != null) {
            Location location = locationResult.getLastLocation();
            if (location != null) {
                LocationAwareService locationAwareService = this.service;
                if (locationAwareService.startPointTriggered) {
                    try {
                        // Any null link in this chain lands in the catch below.
                        startPoint = locationAwareService.tourButton.getTourMenu().getTourPreview().getTourDirection(locationAwareService.directionId).getStartPoint();
                    } catch (NullPointerException e) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("E/LocationAwareService:(checkStartPoint) tourId:" + (locationAwareService.tourButton != null ? locationAwareService.tourButton.getId() : "null"));
                        crashlytics.recordException(e);
                        // The service is stopped and startPoint is set to null, so the method
                        // returns just after.
                        locationAwareService.stopSelf();
                        startPoint = null;
                    }
                    // Stops here if the lookup above failed or found no start point.
                    if (startPoint == null) {
                        return;
                    }
                    MapLocation startLocation = startPoint.getLocation();
                    float[] startDistanceResult = new float[1];
                    // distanceBetween writes the distance in metres into the first element of the
                    // array.
                    Location.distanceBetween(location.getLatitude(), location.getLongitude(), startLocation.getLat(), startLocation.getLng(), startDistanceResult);
                    float distanceToStart = startDistanceResult[0];
                    // Being inside the radius counts as arrival; for example, 40 m against a 50 m
                    // radius enters, while 60 m reports an exit instead.
                    if (distanceToStart <= startPoint.getRadius()) {
                        locationAwareService.onLocationEntered(startPoint, new LocationTrackInfo(location.getBearing(), distanceToStart));
                        // The check result is both the payload of the event and the gate for the
                        // dialog below.
                        boolean arrived = locationAwareService.checkTourLocation(startPoint);
                        EventBus.postEvent(new PurchaseEvent(arrived));
                        // Clearing the flag ends start-point handling for all later updates.
                        locationAwareService.startPointTriggered = false;
                        Prefs.getPrefs().setTourStartPointArrived(true);
                        // The dialog is built only when arrival passed the check, the app is in
                        // the background, and overlays are allowed; below API 23 it is never
                        // shown.
                        if (arrived && App.isInBackground() && Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(locationAwareService.getApplicationContext())) {
                            // A dialog that is still showing is dismissed first, so two never
                            // stack.
                            if (locationAwareService.navigationDialog != null && locationAwareService.navigationDialog.isShowing()) {
                                locationAwareService.navigationDialog.dismiss();
                            }
                            locationAwareService.navigationDialog = new Dialog(locationAwareService, R.style.DialogAnimationStyle);
                            locationAwareService.navigationDialog.setContentView(R.layout.dialog_purchase_success);
                            locationAwareService.navigationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            TextView textView = (TextView) locationAwareService.navigationDialog.findViewById(R.id.tvMessage);
                            Button button = (Button) locationAwareService.navigationDialog.findViewById(R.id.btnGreat);
                            textView.setText(R.string.start_point_reached);
                            button.setText(R.string.go_txt);
                            // The go button dismisses this dialog and brings the app to the front.
                            button.setOnClickListener(new SwitchAppClickListener(locationAwareService));
                            // Not cancelable, so only the button closes it.
                            locationAwareService.navigationDialog.setCancelable(false);
                            // Overlay window type so the dialog shows above other apps
                            if (Build.VERSION.SDK_INT >= 26) {
                                locationAwareService.navigationDialog.getWindow().setType(2038);
                            } else {
                                locationAwareService.navigationDialog.getWindow().setType(2003);
                            }
                            locationAwareService.navigationDialog.show();
                        }
                    } else {
                        locationAwareService.onLocationExited(startPoint);
                    }
                }
                // Walking tours only use fixes that are accurate to 30 m
                if (this.service.tourButton == null || !"walking".equalsIgnoreCase(this.service.tourButton.getTourType()) || location.hasAccuracy() && !(location.getAccuracy() > 30.0f)) {
                    // A null tourButton gets past the filter above only to be logged here.
                    if (this.service.tourButton == null) {
                        this.service.logger.log("LocationAwareService >> checkLocation - tour : null");
                        return;
                    }
                    List<TourLocation> locations;
                    try {
                        // Same lookup chain as the start point, but it reads the direction's
                        // location list.
                        locations = this.service.tourButton.getTourMenu().getTourPreview().getTourDirection(this.service.directionId).getLocations();
                    } catch (NullPointerException e2) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.log("E/LocationAwareService : tourId:" + this.service.tourButton.getId() + ", directionId:" + this.service.directionId);
                        crashlytics.recordException(e2);
                        // On a broken tour structure, the saved current tour is replaced with a
                        // fresh ActiveTour and the service stops; the null list then leads to the
                        // log at the end.
                        ActiveTour tour = new ActiveTour();
                        Prefs.getPrefs().setCurrentTour(tour);
                        this.service.stopSelf();
                        locations = null;
                    }
                    if (locations != null) {
                        ArrayList<TourLocation> enteredLocations = new ArrayList<>();
                        for (TourLocation tourLocation : locations) {
                            float[] distanceResult = new float[1];
                            Location.distanceBetween(tourLocation.getLocation().getLat(), tourLocation.getLocation().getLng(), location.getLatitude(), location.getLongitude(), distanceResult);
                            float distance = distanceResult[0];
                            // A location within its radius is both collected for checking and
                            // reported with bearing and distance.
                            if (distance <= tourLocation.getRadius()) {
                                enteredLocations.add(tourLocation);
                                this.service.onLocationEntered(tourLocation, new LocationTrackInfo(location.getBearing(), distance));
                            } else {
                                // Exits are reported only for driving tours; other tour types
                                // never get onLocationExited here.
                                if ("driving".equalsIgnoreCase(this.service.tourButton.getTourType())) {
                                    this.service.onLocationExited(tourLocation);
                                }
                            }
                        }
                        // Sorting by recorded distance, nearest first, means the closest entered
                        // location is checked first.
                        Collections.sort(enteredLocations, new LocationDistanceComparator(this.service));
                        for (TourLocation enteredLocation : enteredLocations) {
                            // The loop stops at the first location that passes checkTourLocation,
                            // so at most one is acted on per update; a non-checkpoint pass returns
                            // without logging.
                            if (this.service.checkTourLocation(enteredLocation)) {
                                if (enteredLocation.isCheckpoint()) {
                                    // A passing checkpoint is saved, then logged with the app
                                    // events logger and, inside separate try blocks, as a Branch
                                    // event and as an analytics event.
                                    CheckpointSync.getInstance().saveCheckpoint(this.service.tourButton.getId(), enteredLocation.getId());
                                    AppEventsLogger eventsLogger = AppEventsLogger.newLogger(this.service);
                                    eventsLogger.logEvent("last tour location triggered", null);
                                    int id = this.service.tourButton.getId();
                                    try {
                                        BranchEvent branchEvent = new BranchEvent("tour completed");
                                        branchEvent.setDescription("tour completed");
                                        branchEvent.addCustomDataProperty("tourId", String.valueOf(id));
                                        AppUtils.logBranchEvent(branchEvent);
                                    } catch (Exception e3) {
                                        FirebaseCrashlytics.getInstance().recordException(e3);
                                    }
                                    id = this.service.tourButton.getId();
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("content", "tour completed");
                                        bundle.putString("tourId", String.valueOf(id));
                                        AppUtils.logAnalyticsEvent("tour_complete", bundle);
                                        return;
                                    } catch (Exception e4) {
                                        FirebaseCrashlytics.getInstance().recordException(e4);
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        // Reached when no entered location passes the check.
                        return;
                    }
                    // Reached when the location list is null, whether getLocations returned null
                    // or the catch above fired.
                    this.service.logger.log(String.format(Locale.getDefault(), "LocationAwareService >> checkLocation - locations : null, tourId: %d, directionId: %d", Integer.valueOf(this.service.tourButton.getId()), Integer.valueOf(this.service.directionId)));
                }
            }
        }
    }
}
