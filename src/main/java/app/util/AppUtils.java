/*
 * Static helpers that screens call directly; they keep no state beyond default shared preferences
 * and the alarms they register. Images go through Glide and read a local file when the sync layer
 * already has that media. Network, language, permission and alarm helpers use system services or
 * preferences through App.instance. Sharing may fetch the share picture through App's Volley image
 * loader and hand off to ImageShareCallback. Many methods just forward to one implementation, so
 * changing that method changes every alias.
 */
package app.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.ShareItem;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Locale;

import app.base.BaseActivity2;
import app.common2.ActionCallback;
import app.common2.AppSettingsClickListener;
import app.common2.CancelActionListener;
import app.common2.ConfirmActionListener;
import app.common2.Flag;
import app.common2.ImageShareCallback;
import app.common2.LocationSettingsClickListener;
import app.common2.Marker2;
import app.sync.SyncManager;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;

/**
 * Shared helpers of the app: images, network state, units, language, sharing, dialogs, permissions, alarms and event logging.
 */
public final class AppUtils {

    /** Preference that holds the language the user picked; SplashActivity and LanguageSavePreferenceListener write it. */
    public static final String SELECTED_LANGUAGE_KEY = "Locale.Helper.Selected.Language";
    /**
     * Read by cancelAlarm and written only through setAlarmScheduled.
     */
    private static final String ALARM_SCHEDULED_KEY = "active.tour.alarm.scheduled";
    /**
     * The full key is this prefix plus the permission name, for example
     * "permission.asked.android.permission.ACCESS_FINE_LOCATION".
     */
    private static final String PERMISSION_ASKED_KEY = "permission.asked.";
    public static final String ACTION_ACTIVE_TOUR_ALARM = "com.evvitra.guide.maui.action.ACTIVE_TOUR_ALARM";
    public static final String ACTION_PURCHASE_REMINDER = "com.evvitra.guide.maui.action.PURCHASE_REMINDER";
    /**
     * The two request codes differ so that the active-tour alarm and the purchase reminder never
     * replace each other's PendingIntent.
     */
    private static final int ACTIVE_TOUR_ALARM_REQUEST = 7001;
    private static final int PURCHASE_REMINDER_REQUEST = 7002;

    /**
     * Only static members, so no instances.
     */
    private AppUtils() {
    }

    // ---- images (Glide; a picture already downloaded for an offline tour is read from disk) ----

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // The placeholder shows both while loading and on failure, so a missing picture or a
        // failed download leaves it in place.
        Glide.with(context).load(imageSource(url)).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadBackgroundImage(Context context, String url, ImageView imageView, int placeholderRes) {
        // centerCrop fills the whole view and cuts off whatever overflows.
        Glide.with(context).load(imageSource(url)).placeholder(placeholderRes).error(placeholderRes).centerCrop().into(imageView);
    }

    public static void loadIcon(Context context, String url, ImageView imageView, int placeholderRes) {
        // fitCenter keeps the whole picture visible inside the view.
        Glide.with(context).load(imageSource(url)).placeholder(placeholderRes).error(placeholderRes).fitCenter().into(imageView);
    }

    /** Without the cross-fade, as map info windows are drawn once as a snapshot. */
    public static void loadThumbnail(Context context, String url, ImageView imageView, int placeholderRes) {
        Glide.with(context).load(imageSource(url)).placeholder(placeholderRes).error(placeholderRes).dontAnimate().into(imageView);
    }

    /**
     * Returns a File when SyncManager has a local copy of the URL, otherwise the URL string
     * itself. Glide accepts either. An empty or null URL is passed on unchanged without a disk
     * lookup.
     */
    private static Object imageSource(String url) {
        if (!TextUtils.isEmpty(url)) {
            String localPath = SyncManager.existingMediaPath(url);
            if (localPath != null) return new File(localPath);
        }
        return url;
    }

    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        // Drawables without an intrinsic size, such as plain colors, report -1, and createBitmap
        // rejects sizes under 1, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas so the drawable fills the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Measures and lays out a view that is not attached, then draws it into a bitmap (map markers). */
    public static Bitmap viewToBitmap(View view) {
        // UNSPECIFIED lets the detached view take the size it wants, since no parent limits it.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout must come before draw, or the children would have no positions.
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getMarkerViewBitmap(View markerView) {
        return viewToBitmap(markerView);
    }

    // ---- network ----

    public static boolean isNetworkAvailable() {
        // Uses the application context, so any caller works without an activity.
        ConnectivityManager manager = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network. A network that is only
        // connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * Same result as isNetworkAvailable; isOnline matches it too and isOffline is its inverse.
     */
    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isOffline() {
        return !isNetworkAvailable();
    }

    // ---- messages ----

    public static void showToast(int messageRes) {
        // Shown through the application context; like any Toast, it must be called on a thread
        // with a Looper.
        Toast.makeText(App.instance, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastText(String message) {
        showToast(message);
    }

    /**
     * The same as showToast but with the long duration.
     */
    public static void showMessage(int messageRes) {
        Toast.makeText(App.instance, messageRes, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(String message) {
        Toast.makeText(App.instance, message, Toast.LENGTH_LONG).show();
    }

    // ---- screen and units ----

    public static int dpToPx(float dp) {
        // Uses the device's display density and truncates: 1.5 dp at density 2.625 is 3.94, which
        // gives 3 here but 4 from dpToPxRounded.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPxRounded(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Screen size in pixels. */
    public static Point getScreenSize() {
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** Screen size in dp, as the current configuration gives it. */
    public static Point getConfig() {
        Configuration configuration = App.instance.getResources().getConfiguration();
        // Unlike getScreenSize, these are dp values from the configuration, not pixels.
        return new Point(configuration.screenWidthDp, configuration.screenHeightDp);
    }

    public static boolean isOreoOrLater() {
        // Oreo is API level 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void hideKeyboard(Context context, View view) {
        // With no view, for example when nothing has focus, nothing happens.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }

    // ---- distances: unit 2 is miles, any other unit kilometres ----

    public static double distanceBetween(LatLng from, LatLng to, int unit) {
        float[] results = new float[1];
        // Fills results[0] with the distance in metres.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        // For 3218.688 m, unit 2 gives 3218.688 / 1609.344 = 2.0 miles; any other unit gives
        // 3.218688 km.
        return unit == 2 ? results[0] / 1609.344 : results[0] / 1000.0;
    }

    public static double getDistance(LatLng from, LatLng to, int unit) {
        return distanceBetween(from, to, unit);
    }

    public static double calculateDistance(LatLng from, LatLng to, int unit) {
        return distanceBetween(from, to, unit);
    }

    public static int compareDistances(double first, double second) {
        // Double.compare sorts NaN above every number and -0.0 below 0.0, unlike the < operator.
        return Double.compare(first, second);
    }

    // ---- maps ----

    public static void moveCamera(GoogleMap googleMap, LatLng latLng, float zoom) {
        // These two work on a Google map, not the Mapbox map; moveCamera jumps at once while
        // zoomToLocation animates.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    public static void zoomToLocation(GoogleMap googleMap, LatLng latLng, float zoom) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    // ---- language: the saved choice, else the device language ----

    public static String getLanguageCode(Context context) {
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_LANGUAGE_KEY, null);
        // An empty saved value counts as unset. A saved "de" returns "de"; with nothing saved, the
        // device language is returned.
        return TextUtils.isEmpty(saved) ? getCurrentLocale().getLanguage() : saved;
    }

    public static String getLanguage(Context context) {
        return getLanguageCode(context);
    }

    public static String getCurrentLanguage(Context context) {
        return getLanguageCode(context);
    }

    /** The language code the content request asks the server for. */
    public static String getContentRequestParam(Context context) {
        return getLanguageCode(context);
    }

    /** Saved at once (commit), as the caller restarts the app right after. */
    public static void setLanguageCode(Context context, String languageCode) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(SELECTED_LANGUAGE_KEY, languageCode).commit();
    }

    /** The device locale, whatever language the app shows. */
    public static Locale getCurrentLocale() {
        // Resources.getSystem() ignores any locale that wrapContext sets on app contexts.
        // getLocales needs API 24, and entry 0 is the user's first language.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static Locale getLocale(Context context) {
        // Language only, with no country: "pt" gives a Locale with no region.
        return new Locale(getLanguageCode(context));
    }

    /** A context whose resources use the given locale; also makes it the default locale. */
    public static Context wrapContext(Context base, Locale locale) {
        // Locale.setDefault is process-wide, so formatting everywhere in the app follows the new
        // locale.
        Locale.setDefault(locale);
        // Copies the configuration so that base's own resources are not changed.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    // ---- device ----

    public static String getDeviceId(Context context) {
        // ANDROID_ID is the same for every call on this device; from Android 8 on it also differs
        // per signing key and user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceInfo(Context context) {
        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nApp version: " + appVersion
                + "\nLanguage: " + getLanguageCode(context);
    }

    /** Play billing needs the Play Store app. */
    public static boolean isBillingAvailable() {
        try {
            // Only checks that the Play Store package is installed.
            App.instance.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        // Counts without iterating: an ArrayList of 3 gives 3, and an Iterable that is not a
        // Collection gives defaultSize.
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    // ---- files ----

    public static String readFile(String path) throws IOException {
        // Reads the whole file into memory and decodes it as UTF-8; a missing file throws
        // IOException to the caller. java.nio.file needs API 26.
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    public static String readTextFile(String path) throws IOException {
        return readFile(path);
    }

    // ---- sharing ----

    /**
     * Shares the text with the app's share picture and link (AppContent share item). When
     * textIsComplete is false, the item's link is added to the text (the item's text when text is
     * null). Without a host activity or a share picture only the text is sent.
     */
    public static void share(Context context, String text, boolean textIsComplete) {
        AppContent content = App.getAppContent();
        // The item is null when the app content or its share section is missing, which leads to a
        // text-only share.
        ShareItem item = content != null && content.getShare() != null ? content.getShare().getApp() : null;
        if (context instanceof BaseActivity2 && item != null && !TextUtils.isEmpty(item.getImage())) {
            BaseActivity2 activity = (BaseActivity2) context;
            // The dialog cannot be dismissed by the user and is passed to ImageShareCallback with
            // the rest of the share data.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // A fixed name in the cache directory, so each share overwrites the previous picture.
            String filePath = new File(activity.getCacheDir(), "share_image.jpg").getPath();
            App.instance.imageLoader.get(item.getImage(),
                    new ImageShareCallback(filePath, activity, progressDialog, text, item, textIsComplete));
            // The rest of the share happens in ImageShareCallback, so the text-only send below is
            // skipped.
            return;
        }
        String message = text;
        if (!textIsComplete && item != null) {
            // Text "Hi" becomes "Hi", a blank line, then the link. Null text takes the item's own
            // text. With no item the text is sent unchanged.
            message = (text == null ? item.getText() : text) + "\n\n" + item.getLink();
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(sendIntent, context.getString(R.string.menu_share_app));
        // A context that is not an activity can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            // Reached when no app can take the share.
            showMessage(R.string.share_error);
        }
    }

    public static void shareText(Context context, String text, boolean textIsComplete) {
        share(context, text, textIsComplete);
    }

    // ---- store links ----

    public static String getDefaultDownloadLink(Context context, String languageCode) {
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        // hl sets the store page language: "de" adds "&hl=de", and an empty code leaves the link
        // bare.
        return TextUtils.isEmpty(languageCode) ? link : link + "&hl=" + languageCode;
    }

    public static void openDownloadLink(Activity activity, String link) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            // Also covers a link that no installed app can open.
            showToast(R.string.link_not_valid);
        }
    }

    /** Opens the Play Store app on this app's page, else the web page of the link. */
    public static void openDefaultDownloadLink(Activity activity, String link) {
        try {
            // The market scheme is handled by the Play Store app; without it the browser link is
            // used.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            openDownloadLink(activity, link);
        }
    }

    // ---- dialogs ----

    /** Asks to turn location on: Settings opens the location settings, Cancel goes on through the callback. */
    public static AlertDialog createGpsDialog(Activity activity, Marker2 callback) {
        // Cannot be cancelled, so the user must pick Settings or Cancel.
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.please_turn_on_location)
                .setCancelable(false)
                .setPositiveButton(R.string.settings, new LocationSettingsClickListener(activity))
                .setNegativeButton(R.string.cancel, new CancelActionListener(callback))
                .create();
    }

    /** Asks to grant a refused permission in the app's settings; Cancel goes on through the callback. */
    public static AlertDialog createPermissionDialog(AppCompatActivity activity, String message, Flag callback) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_setting, new AppSettingsClickListener(activity))
                .setNegativeButton(R.string.cancel, new ConfirmActionListener(callback))
                .create();
    }

    public static AlertDialog showAlertDialog(AppCompatActivity activity, String message, Flag callback) {
        return createPermissionDialog(activity, message, callback);
    }

    /** The context must be the host activity (an AppCompatActivity), e.g. a dialog fragment's getContext(). */
    public static AlertDialog createMessageDialog(Context context, String message, Flag callback) {
        // Any other context fails the cast with ClassCastException.
        return createPermissionDialog((AppCompatActivity) context, message, callback);
    }

    /** Arms the rate prompt that BaseActivity2.onResume shows (once) on the next screen. */
    public static void showRateDialog(Context context) {
        Prefs prefs = Prefs.getPrefs();
        // Only moves the count from 0 to 1, so calling this again leaves any other count as it is.
        if (prefs.getTourCompleteRatePopupCount() == 0) {
            prefs.setTourCompleteRatePopupCount(1);
        }
    }

    // ---- permissions ----

    /**
     * Runs the step of the callback that fits the permission's state: onCancel when it is already
     * granted, onReady on the first request, onRetry when the user refused it once, onDone when it
     * was refused for good (the caller then points to the app's settings).
     */
    public static void checkPermission(Context context, String permission, ActionCallback callback) {
        // Already granted: onCancel, since there is nothing to ask.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onCancel();
            return;
        }
        Activity activity = findActivity(context);
        // The rationale check is true only after one refusal. It is false both before the first
        // request and after a permanent refusal, so the preference below tells those two cases
        // apart. With no activity in the context chain, this check is skipped.
        if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callback.onRetry();
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (!preferences.getBoolean(PERMISSION_ASKED_KEY + permission, false)) {
            // The flag is set before the request is made and is never cleared here, so every later
            // refused call goes to onDone.
            preferences.edit().putBoolean(PERMISSION_ASKED_KEY + permission, true).apply();
            callback.onReady();
        } else {
            callback.onDone();
        }
    }

    public static void requestPermission(Context context, String permission, ActionCallback callback) {
        checkPermission(context, permission, callback);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers such as a dialog's ContextThemeWrapper down to the activity; an
        // application context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- alarms (broadcasts with the actions above, for the app's receiver) ----

    public static void setAlarmScheduled(boolean scheduled) {
        // apply writes asynchronously, so the value is in memory at once but reaches disk later.
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putBoolean(ALARM_SCHEDULED_KEY, scheduled).apply();
    }

    /** The active-tour alarm that a screen's onPause sets and onResume cancels. */
    public static PendingIntent createAlarmIntent(ActiveTour activeTour) {
        // setPackage makes the broadcast explicit to this app, which lets manifest receivers get
        // it on Android 8 and later.
        Intent intent = new Intent(ACTION_ACTIVE_TOUR_ALARM).setPackage(App.instance.getPackageName());
        if (activeTour != null) {
            intent.putExtra("tourId", activeTour.getTourId());
            intent.putExtra("title", activeTour.getTitle());
        }
        // FLAG_UPDATE_CURRENT puts the new extras into an existing matching PendingIntent;
        // FLAG_IMMUTABLE fixes its content, and Android 12 and later require a mutability flag.
        return PendingIntent.getBroadcast(App.instance, ACTIVE_TOUR_ALARM_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelAlarm(AlarmManager alarmManager) {
        // Does nothing unless the scheduled flag is set.
        if (!PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean(ALARM_SCHEDULED_KEY, false)) return;
        // PendingIntents match by action, package and request code and ignore extras, so this
        // intent without extras still finds the alarm made for a tour.
        alarmManager.cancel(createAlarmIntent(null));
        setAlarmScheduled(false);
    }

    /** Reminds a signed-in user who owns no tour one day later. */
    public static void scheduleReminder(AlarmManager alarmManager) {
        Intent intent = new Intent(ACTION_PURCHASE_REMINDER).setPackage(App.instance.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.instance, PURCHASE_REMINDER_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // INTERVAL_DAY is 86,400,000 ms of wall-clock time, and RTC_WAKEUP wakes the device.
        // Setting it again with the same PendingIntent replaces the earlier reminder. Since API
        // 19, set may fire somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // ---- events and user identity ----

    public static void logBranchEvent(BranchEvent event) {
        event.logEvent(App.instance);
    }

    /** Firebase Analytics, through the measurement connector when the app has it. */
    public static void logFirebaseEvent(String name, Bundle params) {
        AnalyticsConnector connector = analyticsConnector();
        // Without Firebase or the connector, the event is dropped silently; "app" is the origin
        // recorded with it.
        if (connector != null) connector.logEvent("app", name, params);
    }

    public static void logAnalyticsEvent(String name, Bundle params) {
        logFirebaseEvent(name, params);
    }

    public static void logFacebookEvent(String name, Bundle params) {
        // A new logger on every call.
        AppEventsLogger.newLogger(App.instance).logEvent(name, params);
    }

    public static void logEvent(String name, Bundle params) {
        // Goes only to Facebook, while logAnalyticsEvent goes only to Firebase.
        logFacebookEvent(name, params);
    }

    private static AnalyticsConnector analyticsConnector() {
        // FirebaseApp.getInstance throws when no default app is initialized, so it is called only
        // when an app exists.
        if (FirebaseApp.getApps(App.instance).isEmpty()) return null;
        return FirebaseApp.getInstance().get(AnalyticsConnector.class);
    }

    public static void setAnalyticsUser(int userId, String email) {
        AnalyticsConnector connector = analyticsConnector();
        if (connector != null) connector.setUserProperty("app", "user_id", String.valueOf(userId));
        AppEventsLogger.setUserID(String.valueOf(userId));
        // Only the email is given; all the other user data fields are null.
        AppEventsLogger.setUserData(email, null, null, null, null, null, null, null, null, null);
    }

    public static void setCrashUser(int userId, String email) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setUserId(String.valueOf(userId));
        // String.valueOf turns a null email into the text "null".
        crashlytics.setCustomKey("email", String.valueOf(email));
    }

    /** Identifies the user to all trackers (analytics, crash reports, Branch). */
    public static void identifyUser(int userId, String email) {
        setAnalyticsUser(userId, email);
        setCrashUser(userId, email);
        Branch.getInstance().setIdentity(String.valueOf(userId));
    }

    public static void trackSignUp(int userId, String email) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "email");
        logFacebookEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
        Bundle firebaseParams = new Bundle();
        firebaseParams.putString("method", "email");
        logFirebaseEvent("sign_up", firebaseParams);
        // Branch gets the user id as a custom property of the registration event.
        new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
                .addCustomDataProperty("userId", String.valueOf(userId))
                .logEvent(App.instance);
    }

    /** After an email sign-in (before the session is saved): closes the keyboard and logs the login. */
    public static void onLoginSuccess(Activity activity) {
        // With no focused view, hideKeyboard does nothing.
        hideKeyboard(activity, activity.getCurrentFocus());
        Bundle params = new Bundle();
        params.putString("method", "email");
        logFirebaseEvent("login", params);
    }
}
