/*
 * Gives the app's screens shared behaviour on top of BaseActivity3. In onCreate, before the
 * superclass runs, it builds a data source, a billing manager and an API client. It keeps a bound
 * playback service whose state drives the mini audio bar, runs optional fused location updates,
 * and offers helpers for dialogs, downloads and error alerts. Lifecycle order carries the design:
 * onStart binds the service and checks for app updates, onResume registers on the event bus,
 * checks login and reclaims the playback listener, onPostResume releases queued UI work, and
 * onPause detaches the queue, stops location updates and may schedule a reminder alarm. Location
 * fixes land in static fields, so any screen reads the latest one.
 */
package app.base;

import android.Manifest;
import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.andrognito.flashbar.Flashbar;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.data.network.RemoteServiceHelper;
import com.evvitra.guide.event.download.AddBundleDownloadEvent;
import com.evvitra.guide.event.download.AddTourDownloadEvent;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.LocalPurchases;
import com.evvitra.guide.model.PlayAllCheck;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourPurchased;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.responses.BundleData;
import com.evvitra.guide.net.responses.TourData;
import com.evvitra.guide.service.DownloadService;
import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.ui.main.views.MainActivity;
import com.evvitra.guide.ui.onboarding.views.SplashActivity;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import analytics.store.Analytics;
import app.analytics.EventBus;
import app.analytics.Placeholder;
import app.analytics.ToggleFlag;
import app.common.TroubleshootingLog;
import app.common2.ActivityRunner;
import app.common2.DatabaseHelper;
import app.common2.FileLogger;
import app.common2.billing.BillingManager;
import app.data.Persistable;
import app.data.dao.DownloadableDao;
import app.ui.dialog.CreateAccountDialog;
import app.ui.dialog.MessageDialog;
import app.loader.view.LoaderDialogFragment;
import app.rate.RateAppDialog;
import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity2<P extends BasePresenter> extends BaseActivity3<P> implements PlaybackService.PlaybackListener, BillingManager.BillingListener, ServiceConnection {

    /**
     * Matched in onRequestPermissionsResult; only results carrying this code start location
     * updates.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 241;
    /**
     * Static, so a fix written by any instance's LocationListener stays visible to other screens
     * and outlives this activity.
     */
    public static Location lastLocation;
    public static boolean locationPermissionGranted;
    public static boolean locationRequested;
    /**
     * Created in onCreate as a DownloadableDao; openTour casts it back to that type, so assigning
     * another Persistable here breaks that cast.
     */
    public Persistable dataSource;
    public BillingManager billingManager;
    /**
     * Writes troubleshooting lines into the file named by TroubleshootingLog; location start and
     * stop and billing outcomes are recorded through it.
     */
    public FileLogger analytics = new FileLogger(TroubleshootingLog.logFileName);
    public PlaybackService playbackService;
    public Toolbar toolbar;
    /**
     * onPostResume hands this activity to it with moveTo and onPause clears it with moveTo(null);
     * error dialogs and the progress dialog go through runWhenReady instead of showing directly.
     */
    public final ActivityRunner actionQueue = new ActivityRunner();
    public boolean locationSupported;
    public final Prefs prefs = Prefs.getPrefs();
    public View minAudioBar;
    /**
     * -1 until something sets a tour; startLocationUpdates reads it to choose the displacement.
     */
    public int currentTourId = -1;
    public ProgressDialog progressDialog;
    public LoaderDialogFragment loadingDialog;
    public Flashbar topFlashbar;
    public Flashbar bottomFlashbar;
    /**
     * Guards each unbindService call. It is set in onServiceConnected and cleared in onStop,
     * onServiceDisconnected and stopAudioService, so the service is not unbound twice.
     */
    public boolean bound = false;
    public final UpdateStatusListener uiHandler = new UpdateStatusListener(this);
    public AlertDialog appCompatDelegate;
    /**
     * Play Core app update manager, created in onStart on every screen but the splash; while it is
     * null, onResume skips its update check.
     */
    public AppUpdateManager reviewManager;

    public ApiService apiService;
    public FusedLocationProviderClient fusedLocationClient;
    public LocationListener locationCallback;
    public LocationRequest locationRequest;

    /**
     * Writes the shared static field, not per-instance state.
     */
    public void setLastLocation(Location lastLocation) {
        BaseActivity2.lastLocation = lastLocation;
    }

    /**
     * The extra goes into the dialog's arguments under a fixed key, so the fragment keeps it if
     * the framework recreates it; onResume passes "rate_on_tour_complete".
     */
    public void showRateDialog(@NonNull String extra) {
        final Bundle bundle = new Bundle();
        bundle.putString("com.evvitra.guide.rate.app.extra", extra);
        final RateAppDialog rateAppDialog = new RateAppDialog();
        rateAppDialog.setArguments(bundle);
        rateAppDialog.show(getSupportFragmentManager(), RateAppDialog.class.getSimpleName());
    }

    /**
     * Routes a tour tap. An unknown id goes back to MainActivity. A purchased tour while sign-up
     * was deferred opens WelcomeActivity with the tour id. Otherwise MainActivity opens the tour,
     * and the second flag is true only when the tour is purchased, its disclaimer not yet shown,
     * its download record COMPLETED and its map dataset downloaded.
     */
    public void openTour(int tourId) {
        // Looked up before the tour check; a null record is allowed and only rules out the
        // disclaimer branch.
        DownloadableObject tourObject = ((DownloadableDao) dataSource).findByFinalId(tourId);
        final TourButton tour = App.getAppContent().getTour(tourId);
        if (tour == null) {
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        if (tour.isPurchased() && Prefs.getPrefs().isSignUpLater()) {
            int id = tour.getId();
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("com.evvitra.guide.activity.Welcome.extra.disable.guest", false);
            intent.putExtra("com.evvitra.guide.extra.tour.id", id);
            startActivity(intent);
        } else {
            Analytics.logEvent("Tour Button on Driving Tab Opened", App.singletonMap(tour.getTitle(), tour.isPurchased() ? "purchased" : "no"));
            //If tour is purchased && purchase alert not shown && tour and map downloaded
            if (tour.isPurchased() && !Prefs.getPrefs().isTourDisclaimerShown(tour.getId()) && tourObject != null && tourObject.getState().equals(DownloadableObject.State.COMPLETED) && prefs.isMapDownloadCompleted(tour.getDataset_id_tour()))
                MainActivity.startMain(this, true, true, tour.getId());
            else
                MainActivity.startMain(this, true, false, tour.getId());
        }
    }

    /**
     * Opens the screen the intent names, on top of this one.
     */
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void setupToolbarListener() {
        // BackClickListener holds this activity; initToolbar calls this only after the toolbar was
        // found, since toolbar is null before that.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    public void showErrorMessage(int messageResId) {
        // With a null listener the dialog only closes; it is queued, so it shows once actionQueue
        // holds an activity.
        ShowDialogRunnable futureRunnable = new ShowDialogRunnable(this, messageResId, null);
        actionQueue.runWhenReady(futureRunnable);
    }

    /**
     * Sends the tour's id, url, model path and size to DownloadService as a DOWNLOAD_TOUR intent.
     * From Oreo on, a service started from the background must be a foreground service, hence
     * startForegroundService there.
     */
    public void startTourDownload(TourData tour) {
        AddTourDownloadEvent download = new AddTourDownloadEvent(tour.getId(), tour.getUrl(), tour.getPathToModel(), tour.getSize());
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("com.evvitra.guide.service.DownloadService.DOWNLOAD_TOUR");
        intent.putExtra("extra.tour", download);
        if (AppUtils.isOreoOrLater())
            startForegroundService(intent);
        else
            startService(intent);
    }


    /**
     * The positive button only closes; the negative "settings" button opens system settings
     * through OpenSettingsClickListener, where a denied permission can be granted.
     */
    public void showLocationPermissionDialog() {
        MessageDialog dialog = new MessageDialog();
        dialog.title = getString(R.string.please_grant_location_permissionTitle);
        dialog.message = getString(R.string.please_grant_location_permission);
        dialog.positiveButtonResId = R.string.ok_text;
        dialog.negativeButtonResId = R.string.settings;
        dialog.positiveListener = NoOpDialogClickListener.instance;
        dialog.negativeListener = new OpenSettingsClickListener(this);
        dialog.showSafely(this);
    }

    /**
     * Indefinite snackbar announcing a downloaded update; its install action goes to
     * RetryClickListener. It has a white background, black message text, and action text in the
     * action_bar colour.
     */
    public final void showUpdateSnackbar() {
        View parentLayout = getWindow().getDecorView().getRootView();
        Snackbar snackbar = Snackbar.make(parentLayout, parentLayout.getResources().getText(R.string.update_has_been_downloaded), Snackbar.LENGTH_INDEFINITE);
        View customSnackView = snackbar.getView();
        snackbar.setAction(R.string.install, new RetryClickListener(this));
        customSnackView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        TextView textView = customSnackView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.BLACK);
        int textObject = getResources().getColor(R.color.action_bar);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(textObject);
        snackbar.show();
    }

    /**
     * Goes on when either fine or coarse permission is granted and returns only when both are
     * missing.
     */
    public void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        analytics.log("BaseActivity >> startLocationUpdates called");
        if (locationSupported) {
            // Replaced on each call; onPause removes whichever callback this field holds at that
            // time.
            locationCallback = new LocationListener(this);
            // Built only once: an update every 10 s (10000 ms), none faster than 3 s, at high
            // accuracy. Later calls reuse it and only change the displacement.
            if (locationRequest == null) {
                locationRequest = new LocationRequest();
                locationRequest.setInterval(10000);
                locationRequest.setFastestInterval(3000);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            }
            // For a tour of type "driving", updates need 3 m of movement; for any other or missing
            // tour, 1 m.
            final TourButton tourBtn = App.getAppContent().getTour(currentTourId);
            // Driving tours use a larger minimum displacement between updates
            if (tourBtn != null && tourBtn.getTourType().equals("driving"))
                locationRequest.setSmallestDisplacement(3.0F);
            else
                locationRequest.setSmallestDisplacement(1);

            // A null looper means callbacks arrive on the calling thread's looper.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            analytics.log("BaseActivity >> startLocationUpdates conditions satisfied");
        }
        analytics.log("BaseActivity >> startLocationUpdates executed");
    }

    /**
     * Callback for Location events.
     */
    public static class LocationListener extends LocationCallback {

        /**
         * Weak, so a pending location callback does not keep a finished activity alive; results
         * that arrive after the activity is collected are dropped.
         */
        public final WeakReference<BaseActivity2> activity;

        public LocationListener(BaseActivity2 baseActivity) {
            this.activity = new WeakReference<>(baseActivity);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            final BaseActivity2 weakRef = activity.get();
            if (weakRef != null) {
                if (locationResult == null) {
                    return;
                }
                // Only the newest fix is kept, written through setLastLocation into the shared
                // static field.
                Location mLastLocation = locationResult.getLastLocation();
                if (mLastLocation != null) {
                    weakRef.setLastLocation(mLastLocation);
                }
            }
        }
    }

    /**
     * Any earlier loader is dismissed first, so loadingDialog refers to at most the one just
     * shown.
     */
    public void showLoadingDialog() {
        dismissLoadingDialog();
        LoaderDialogFragment dialog = new LoaderDialogFragment();
        dialog.show(getSupportFragmentManager(), LoaderDialogFragment.class.getSimpleName());
        loadingDialog = dialog;
    }

    /**
     * Does nothing while a CreateAccountDialog with this tag is already attached, so repeated
     * calls don't stack dialogs. The create-account and sign-in callbacks are separate
     * ActivityCallbackImpl instances bound to this activity.
     */
    public void showConfirmDialog() {
        final String fragmentName = CreateAccountDialog.class.getName();
        final FragmentManager manager = this.getSupportFragmentManager();
        final FragmentTransaction ft = manager.beginTransaction();
        if (this.getSupportFragmentManager().findFragmentByTag(fragmentName) != null) {
            return;
        }
        CreateAccountDialog fragment = new CreateAccountDialog();
        fragment.createAccountListener = new ActivityCallbackImpl(this);
        fragment.signInListener = new ActivityCallbackImpl(this);
        fragment.show(ft, fragmentName);
    }

    /**
     * The field is cleared only when the bar was showing; a bar that is no longer showing stays
     * referenced.
     */
    public void dismissTopFlashbar() {
        if (topFlashbar != null)
            if (topFlashbar.isShowing()) {
                topFlashbar.dismiss();
                topFlashbar = null;
            }
    }

    public void dismissLoadingDialog() {
        final DialogFragment dialogToShow = loadingDialog;
        if (dialogToShow != null) {
            // The reference is cleared when the dialog is showing or not made yet (dismiss then
            // removes the loader before it shows), so only a hidden loader keeps its field set.
            if (dialogToShow.getDialog() == null || dialogToShow.getDialog().isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    /**
     * Same rule as dismissTopFlashbar: only a showing bar is dismissed and forgotten.
     */
    public void dismissBottomFlashbar() {
        if (bottomFlashbar != null) {
            if (bottomFlashbar.isShowing()) {
                bottomFlashbar.dismiss();
                bottomFlashbar = null;
            }
        }
    }

    /**
     * Read through the application's content resolver, so it does not depend on this activity's
     * state.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything here runs before super.onCreate. isLocationRequired is read only at this
        // point, so an override must not depend on views or fields set up later.
        dataSource = new DownloadableDao(new DatabaseHelper(App.instance));
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        locationSupported = isLocationRequired();
        apiService = RemoteServiceHelper.createService(ApiService.class, RemoteServiceHelper.getRetrofitInstance(this));
        // Before super.onCreate too: MainActivity's createPresenter hands it to its price loader.
        billingManager = new BillingManager(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The progress dialog is closed before the window goes, then billingManager releases its
        // connection.
        dismissProgressDialog();
        if (billingManager != null) {
            billingManager.destroy();
        }
        super.onDestroy();
    }

    public String getUnknownValue() {
        return "Unknown";
    }

    /**
     * Returns the PackageInfo versionCode, or null when the package lookup fails, so callers must
     * handle a null Integer.
     */
    public Integer getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        // The bus is unregistered and actionQueue detached before anything else, so no event or
        // queued dialog reaches a paused screen; then location updates stop.
        unregisterBus();
        actionQueue.moveTo(null);
        if (locationSupported && fusedLocationClient != null && locationCallback != null) {
            analytics.log("BaseActivity >> stopLocationUpdates conditions satisfied");
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        analytics.log("BaseActivity >> stopLocationUpdates executed");

        // While a tour is active, a wake-up alarm is set 1200000 ms (20 minutes) ahead. onResume
        // cancels it through AppUtils.cancelAlarm, so it fires only if no such screen resumes
        // within that time.
        ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
        if (activeTour.isActive(activeTour.getTourId())) {
            AlarmManager alarmManager = App.alarmManager;
            AppUtils.setAlarmScheduled(true);
            alarmManager.set(AlarmManager.RTC_WAKEUP, new Date().getTime() + 1200000L, AppUtils.createAlarmIntent(activeTour));
        }

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Fragment transactions are allowed from here on, and queued dialogs are released at this
        // point rather than in onResume.
        actionQueue.moveTo(this);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterQuietly, which unregisterBus calls in onPause.
        EventBus.registerQuietly(this);
        // May finish this screen and open the welcome screen; the rest of onResume still runs.
        checkLoginState();
        AppUtils.cancelAlarm(App.alarmManager);

        // Each screen sets itself as the service's single listener. Another screen may have taken
        // it while this one was paused, so it is reclaimed here.
        if (bound && playbackService != null) playbackService.listener = this;
        updateAudioBar();

        // A count of exactly 1 shows the tour-complete rate dialog; storing -1 first keeps it from
        // showing again on later resumes.
        if (prefs.getTourCompleteRatePopupCount() == 1) {
            Prefs.getPrefs().setTourCompleteRatePopupCount(-1);
            showRateDialog("rate_on_tour_complete");
        }

        // Null on the splash screen; otherwise the update check is repeated on each resume through
        // AppUpdateSuccessListener.
        if (reviewManager != null) {
            final Task<AppUpdateInfo> request = reviewManager.getAppUpdateInfo();
            request.addOnSuccessListener(new AppUpdateSuccessListener(this));
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Takes the service from its binder and makes this activity its listener. The bar is
        // refreshed at once only if audio is already active.
        playbackService = ((PlaybackService.PlaybackBinder) service).getService();
        playbackService.listener = this;
        bound = true;
        if (playbackService.isActive()) updateAudioBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service when needed; onStop undoes this binding.
        bindService(new Intent(this, PlaybackService.class), this, Context.BIND_AUTO_CREATE);

        // The splash screen skips update checks; other screens create the manager here and ask
        // once per start, through UpdateAvailableListener.
        if (!(this instanceof SplashActivity)) {
            reviewManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> request = reviewManager.getAppUpdateInfo();
            request.addOnSuccessListener(new UpdateAvailableListener(this));
        }
    }

    /**
     * Returns false when a network is available, and true after showing the network-required
     * dialog, so callers stop when it returns true.
     */
    public boolean checkNetworkOrShowDialog() {
        boolean result = AppUtils.isNetworkAvailable();
        if (result) {
            return false;
        }

        MessageDialog dialog = new MessageDialog();
        dialog.message = getString(R.string.networkRequired);
        dialog.showSafely(this);
        return true;
    }

    public void requestInAppReview() {
        // Offline, a toast is shown and no review flow is requested.
        boolean network = AppUtils.isNetworkAvailable();
        if (!network) {
            AppUtils.showToast(R.string.networkRequired);
            return;
        }

        ReviewManager reviewClient = ReviewManagerFactory.create(this);
        // Without a Play Store connection, the task completes with an error and the listener does
        // nothing.
        Task<ReviewInfo> task = reviewClient.requestReviewFlow();
        // The listener also gets the ReviewManager, since launching the review flow is done
        // through that same manager.
        task.addOnCompleteListener(new InAppReviewListener(this, reviewClient));
    }

    /**
     * Text comes from the player's current title while audio is active, else from the tour title
     * plus the in_progress string; e.g. an active tour titled Road with no audio shows "Road"
     * followed by that string. On layouts without minAudioBar it does nothing beyond the lookups.
     */
    public void updateAudioBar() {
        ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
        minAudioBar = findViewById(R.id.minAudioBar);
        final TextView audioTextView = findViewById(R.id.audioText);
        final View playButton = findViewById(R.id.playButton);
        final View startTourButton = findViewById(R.id.startTour);
        final PlayAllCheck playAllCheck = App.playAllCheck;
        // audioText, playButton and startTour are used without null checks, so any layout with
        // minAudioBar must contain them too.
        if (minAudioBar != null) {

            String currentTitle;
            boolean isTourActive = activeTour.isActive();
            boolean playerActive = playbackService != null && playbackService.isActive();
            if (isTourActive || playerActive) {
                if (playerActive) {
                    currentTitle = playbackService.getCurrentTitle(true);
                } else {
                    currentTitle = activeTour.getTitle() + " " + getString(R.string.in_progress);
                }
                if (!audioTextView.getText().toString().equals(currentTitle)) {
                    audioTextView.setText(currentTitle);
                }
                // Marquee scrolling runs only while the TextView is selected and focusable, hence
                // these settings.
                audioTextView.setSelected(true);
                audioTextView.setMarqueeRepeatLimit(10000);
                audioTextView.setFocusable(true);
                audioTextView.setFocusableInTouchMode(true);
                audioTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                // The selected state marks a paused player. The play button is visible only while
                // audio is active, and the start-tour button only while a tour is active; GONE
                // frees its space.
                playButton.setSelected(playerActive && playbackService.paused);
                playButton.setVisibility(playerActive ? View.VISIBLE : View.INVISIBLE);
                startTourButton.setVisibility(isTourActive ? View.VISIBLE : View.GONE);
            }
            // A pending App.playAllCheck keeps the bar visible even with no tour or audio; the bar
            // hides only when all three are absent. Click listeners are set again on each call.
            minAudioBar.setVisibility(playAllCheck == null && (!isTourActive) && (!playerActive) ? View.GONE : View.VISIBLE);
            playButton.setOnClickListener(new PlayToggleListener(this));
            minAudioBar.setOnClickListener(new TourPreviewClickListener(this));
        }
    }

    @CallSuper
    public void initToolbar() {
        // Looks up R.id.toolbar, so the content view must be set first; layouts without a toolbar
        // skip the setup.
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            getDelegate().setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            setupToolbarListener();
        }
    }

    /**
     * Screens that need location override this to return true; onCreate copies the value into
     * locationSupported.
     */
    public boolean isLocationRequired() {
        return false;
    }

    /**
     * Starts the bundle download, then records each bundled tour as locally purchased unless prefs
     * already has it. E.g. a bundle of tours 3, 5 and 7 with 5 owned adds entries for 3 and 7.
     * ToggleFlag is posted after the list is saved.
     */
    public void downloadBundle(BundleData bundleData) {
        AddBundleDownloadEvent bundle = new AddBundleDownloadEvent(bundleData);
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("com.evvitra.guide.service.DownloadService.DOWNLOAD_BUNDLE");
        intent.putExtra("extra.bundle", bundle);
        if (AppUtils.isOreoOrLater())
            startForegroundService(intent);
        else
            startService(intent);
        LocalPurchases localPurchases = prefs.getPurchases();
        List<TourData> tours = bundleData.getTours();
        for (TourData tour : tours) {
            if (!prefs.hasPurchase(tour.getId())) {
                TourPurchased tourPurchased = new TourPurchased();
                tourPurchased.setTourId(tour.getId());
                localPurchases.getPurchases().add(tourPurchased);
            }
        }
        prefs.setPurchases(localPurchases);
        EventBus.postEvent(new ToggleFlag());

    }

    /**
     * A timeout becomes -2 and any other throwable -1, which handleErrorCode shows as the generic
     * network error.
     */
    public void handleError(@NotNull Throwable throwable) {
        int errorCode = -1;
        if (throwable instanceof SocketTimeoutException) errorCode = -2;
        handleErrorCode(errorCode);
    }

    /**
     * 401 and 403 queue the logged-out alert with a listener that signs out from its button. 502
     * shows the email-exists message, -2 the timeout, and any other code, -1 included, the generic
     * network error.
     */
    public void handleErrorCode(int status_code) {
        int messageId;
        switch (status_code) {
            case -2:
                messageId = R.string.alert_connction_timeout;
                showErrorMessage(messageId);
                break;
            case 401:
            case 403:
                SignOutClickListener listener = new SignOutClickListener(this);
                ShowDialogRunnable futureRunnable = new ShowDialogRunnable(this, R.string.alert_logged_out, listener);
                actionQueue.runWhenReady(futureRunnable);
                return;
            case 502:
                messageId = R.string.email_exists;
                showErrorMessage(messageId);
                break;
            default:
                messageId = R.string.error_network_error;
                showErrorMessage(messageId);
                break;
        }
    }

    /**
     * Clears App.playAllCheck; it unbinds and stops the service only while bound. playbackService
     * keeps its reference, so refreshAudioBar still resets that player.
     */
    public void stopAudioService() {
        if (App.playAllCheck != null) {
            App.playAllCheck = null;
        }
        if (bound) {
            unbindService(this);
            bound = false;
            Intent intent = new Intent(this, PlaybackService.class);
            stopService(intent);
        }
        refreshAudioBar();
    }

    /**
     * True only when both fine and coarse permissions are granted.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The answer arrives in onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, permissions, LOCATION_PERMISSION_REQUEST_CODE);

    }

    /**
     * Replaces a showing dialog. The new one is shown through actionQueue, so it may appear after
     * this call returns.
     */
    public void showProgressDialog() {
        dismissProgressDialog();
        progressDialog = createProgressDialog();
    }

    /**
     * Back cancels it, a touch outside does not. The dialog is returned before it shows; show runs
     * once actionQueue allows it.
     */
    public ProgressDialog createProgressDialog() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pleaseWait));
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        actionQueue.runWhenReady(progressDialog::show);

        return progressDialog;
    }

    /**
     * Tour name passed with playback actions, shown by the service's notification: the name the
     * bound service already plays under, else the stored current tour's title.
     */
    public String getPlaybackExtra() {
        if (playbackService != null && playbackService.tourName != null) {
            return playbackService.tourName;
        }
        return Prefs.getPrefs().getCurrentTour().getTitle();
    }

    /**
     * The player is reset first, so the redrawn bar reflects the cleared player.
     */
    public void refreshAudioBar() {
        if (playbackService != null) playbackService.resetPlayer();
        updateAudioBar();
    }

    public void unregisterBus() {
        EventBus.unregisterQuietly(this);
    }

    public void checkLoginState() {
        // A user who is neither logged in nor deferring sign-up is sent to the welcome screen,
        // except on the splash screen; finish only schedules teardown, so this activity still
        // works as the context for startWelcome.
        if (!prefs.isLogged() && !prefs.isSignUpLater() && !(this instanceof SplashActivity)) {
            finish();
            WelcomeActivity.startWelcome(this, false);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped with the locale AppUtils picks before attaching, so this
        // screen's resources resolve in that locale.
        Locale defaultLocale = AppUtils.getLocale(base);
        final Context con = AppUtils.wrapContext(base, defaultLocale);
        super.attachBaseContext(con);
    }

    @Override
    public void onAudioPrepared(PlaybackService.Audio audio) {
        // Posted through a Handler on the current thread's looper, so the bar updates after the
        // current callback returns.
        new Handler().post(this::updateAudioBar);
    }

    @Override
    public void onPlaybackStateChanged(boolean playing) {
        updateAudioBar();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onAudioChanged(PlaybackService.Audio audio) {
        updateAudioBar();
        // After the bar update, a Placeholder event goes out on the bus.
        EventBus.postEvent(new Placeholder());
    }

    @Override
    public void onSourceSet() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, the fine-location result, since it is requested first.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionGranted();
        }
    }

    public void onLocationPermissionGranted() {
        // Subclasses can override this to react differently to a grant.
        startLocationUpdates();
    }

    @Override
    public void onListLoaded(List<SkuDetails> skuDetails) {

    }

    /**
     * Screens that sell tours (app.tour.base.BaseActivity) send the receipt to the server; a screen
     * without a purchase flow only logs it.
     */
    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        analytics.log("Billing purchase " + purchase.getOrderId() + " received on a screen without a purchase flow");
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        // Each failure is logged and the progress dialog closed before any alert; a user-cancelled
        // purchase shows no alert.
        analytics.log("Billing purchase failed: " + responseCode);
        dismissProgressDialog();
        // Backing out of Play's dialog is not an error.
        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            showErrorMessage(R.string.purchase_failed);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is reset; playbackService keeps its last reference.
        bound = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the bind in onStart, so each start and stop cycle holds one binding.
        if (bound) {
            unbindService(this);
            bound = false;
        }
    }

    @Override
    public void reloadContent() {

    }

    public final void dismissProgressDialog() {
        // A dialog that exists but is not showing keeps its reference; the next showProgressDialog
        // replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
