/*
 * Runs the splash screen and acts as the view for a LanguagePresenter. It resumes downloads, drops
 * a duplicate launcher start, reports incoming app link data and starts a Branch session. A chosen
 * tour language goes through a location permission request and a GPS check before the active
 * tour's location tracking is restarted and the language is applied. pendingLanguage carries the
 * language across the permission round trip, and tourLanguage carries it across the GPS dialog and
 * its activity result. navigateToHome sends logged-in or sign-up-later users to the main screen
 * and everyone else to the welcome screen.
 */
package com.evvitra.guide.ui.onboarding.views;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.ui.main.views.MainActivity;

import app.base.BasePresenterActivity;
import app.login.LanguagePresenter;
import app.onboarding.ui.BranchLinkCallback;
import app.onboarding.ui.LanguageConfirmListener;
import app.onboarding.ui.LanguageSavePreferenceListener;
import app.onboarding.ui.LanguageSelectListener;
import app.onboarding.ui.SplashArgs;
import app.onboarding.ui.SplashLanguageTask;
import app.onboarding.ui.SplashView;
import app.common2.ActionCallback;
import app.ui.dialog.MessageDialog;
import app.util.AppUtils;

import io.branch.referral.Branch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

public class SplashActivity extends BasePresenterActivity implements SplashView {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds the language while the location permission request is open. showMessage sets it and
     * onRequestPermissionsResult reads it, because the permission result does not carry the
     * language.
     */
    public String pendingLanguage;

    /**
     * This is the language that openActiveTour applies. Each checkGpsAndOpenTour call overwrites
     * it, so a later GPS activity result applies the most recent one.
     */
    public String tourLanguage;

    /**
     * Bound to the looper of the thread that constructs the activity; onDestroy clears any work
     * still pending on it.
     */
    public final Handler handler = new Handler();

    @Override
    public Object createPresenter() {
        // The presenter is built with the activity's prefs.
        return new LanguagePresenter(prefs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Downloads are resumed even when the check below finishes the activity at once.
        App.instance.resumeDownloads();

        // When the launcher starts this activity into a task that already holds other activities,
        // finishing keeps the existing screen instead of running the splash flow again. The return
        // then skips the rest of onCreate.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }

        ((LanguagePresenter) presenter).view.hideLoading();
    }

    @Override
    public void showUpdateDialog(String downloadLink) {
        // A null link falls back to the default download link for the device's language code.
        if (downloadLink != null) {
            AppUtils.openDownloadLink(this, downloadLink);
        } else {
            AppUtils.openDefaultDownloadLink(this, AppUtils.getDefaultDownloadLink(this, Locale.getDefault().getLanguage()));
        }
    }

    @Override
    public void setLanguage(String language) {
        MessageDialog dialog = new MessageDialog();
        dialog.setTitle(R.string.change_language_title);
        dialog.messageResId = R.string.change_language_message;
        dialog.positiveButtonResId = R.string.change_language_positive_btn;
        dialog.negativeButtonResId = R.string.change_language_negative_btn;
        // Both button listeners receive this activity and the proposed language. The dialog is
        // shown with its class name as the fragment tag.
        dialog.positiveListener = new LanguageSavePreferenceListener(this, language);
        dialog.negativeListener = new LanguageSelectListener(this, language);
        dialog.show(getSupportFragmentManager(), MessageDialog.class.getName());
    }

    @Override
    public void showLanguageDialog(String language) {
        // Stores the language under the selected-language key of the default shared preferences.
        // apply updates the in-memory values at once and writes to disk in the background.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    @Override
    public String getLanguage() {
        return AppUtils.getCurrentLanguage(this);
    }

    @Override
    public void showMessage(String message) {
        pendingLanguage = message;
        AppUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, new Callback() {
            @Override
            public void onCancel() {
                // On cancel no permission is asked for, but the tour still goes through the GPS
                // check.
                checkGpsAndOpenTour(message);
            }

            @Override
            public void onReady() {
                // Coarse and fine location are requested together. Request code 100 is the code
                // onRequestPermissionsResult checks.
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onRetry() {
                ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }

            @Override
            public void onDone() {
                // Here this is the Callback rather than the activity, so SplashArgs receives the
                // callback together with the language.
                AppUtils.createPermissionDialog(SplashActivity.this, getString(R.string.permission_location_enable_text), new SplashArgs(this, message)).show();
            }
        });

    }

    @Override
    public void navigateToHome() {
        if (prefs.isLogged() || prefs.isSignUpLater()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("com.evvitra.guide.activity.main.extra.from.splash", true);
            startActivity(intent);
        } else {
            // Passing false as playSound makes WelcomeActivity read false into muted, so its music
            // does not start.
            WelcomeActivity.startWelcome(this, false);
        }
    }

    /**
     * Reads the incoming app link data, reports it as a bolts navigation event
     * and logs the target URL.
     */
    @Override
    public void hideLoading() {
        Intent intent = getIntent();
        Bundle appLinkData = intent.getBundleExtra("al_applink_data");
        Uri targetUri = null;
        // Nothing is reported unless the intent carries an app link bundle with a target_url; in
        // every other case targetUri stays null and nothing is logged.
        if (appLinkData != null) {
            String targetUrl = appLinkData.getString("target_url");
            if (targetUrl != null) {
                Bundle logData = new Bundle();
                Bundle linkData = intent.getBundleExtra("al_applink_data");
                if (linkData != null) {
                    logData = new Bundle();
                    ComponentName component = intent.resolveActivity(getPackageManager());
                    if (component != null) {
                        logData.putString("class", component.getShortClassName());
                    }
                    if (intent.getData() != null) {
                        logData.putString("inputURL", intent.getData().toString());
                    }
                    if (intent.getScheme() != null) {
                        logData.putString("inputURLScheme", intent.getScheme());
                    }
                    // Copies every app link entry into logData as JSON text. Nested bundles are
                    // flattened one level, so key extras with nested key foo is stored as
                    // extras/foo. Under referer_app_link, the nested keys url, app_name and
                    // package (matched case-insensitively) get their own names.
                    for (String key : linkData.keySet()) {
                        Object value = linkData.get(key);
                        if (value instanceof Bundle) {
                            Bundle nestedData = (Bundle) value;
                            for (String nestedKey : nestedData.keySet()) {
                                String nestedValue = objectToJSONString(nestedData.get(nestedKey));
                                String logKey;
                                if (key.equals("referer_app_link")) {
                                    if (nestedKey.equalsIgnoreCase("url")) {
                                        logKey = "refererURL";
                                    } else if (nestedKey.equalsIgnoreCase("app_name")) {
                                        logKey = "refererAppName";
                                    } else if (nestedKey.equalsIgnoreCase("package")) {
                                        logKey = "sourceApplication";
                                    } else {
                                        logKey = key + "/" + nestedKey;
                                    }
                                } else {
                                    logKey = key + "/" + nestedKey;
                                }
                                logData.putString(logKey, nestedValue);
                            }
                            continue;
                        }
                        String stringValue = objectToJSONString(value);
                        // target_url is stored as the whole URI and as its host. Because of the
                        // continue, it is not also copied under its own key.
                        if (key.equals("target_url")) {
                            Uri uri = Uri.parse(stringValue);
                            logData.putString("targetURL", uri.toString());
                            logData.putString("targetURLHost", uri.getHost());
                            continue;
                        }
                        logData.putString(key, stringValue);
                    }
                } else {
                    Uri data = intent.getData();
                    if (data != null) {
                        logData.putString("intentData", data.toString());
                    }
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            logData.putString(key, objectToJSONString(extras.get(key)));
                        }
                    }
                }
                Context applicationContext = getApplicationContext();
                try {
                    // The broadcast manager is looked up by reflection so the event is only sent when it is present
                    Class<?> managerClass = Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager");
                    Method getInstanceMethod = managerClass.getMethod("getInstance", Context.class);
                    Method sendBroadcastMethod = managerClass.getMethod("sendBroadcast", Intent.class);
                    // getInstance is static, so it is invoked with a null receiver.
                    Object manager = getInstanceMethod.invoke(null, applicationContext);
                    // The event carries its name and the collected logData bundle as extras.
                    Intent eventIntent = new Intent("com.parse.bolts.measurement_event");
                    eventIntent.putExtra("event_name", "al_nav_in");
                    eventIntent.putExtra("event_args", logData);
                    sendBroadcastMethod.invoke(manager, eventIntent);
                } catch (Exception e) {
                    Log.d("bolts.MeasurementEvent",
                            "LocalBroadcastManager in android support library is required to raise bolts event.");
                }
                targetUri = Uri.parse(targetUrl);
            }
        }
        if (targetUri != null) {
            // Logged only when an app link with a target_url was found.
            Log.i("Activity", "App Link Target URL: " + targetUri.toString());
        }
    }

    /**
     * Location-permission callback of the splash; the dialog listeners reach the activity through
     * outer.
     */
    public abstract class Callback implements ActionCallback {
        /**
         * Holds the same object as SplashActivity.this, taken when the callback is created.
         */
        public final SplashActivity outer = SplashActivity.this;
    }

    public final void checkGpsAndOpenTour(String language) {
        tourLanguage = language;
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked. If it is off while the app is in the background, no
        // dialog is shown and the tour is not opened.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            openActiveTour();
        } else if (!App.isInBackground()) {
            // The task receives the language, while tourLanguage already holds it for the GPS
            // activity result.
            AppUtils.createGpsDialog(this, new SplashLanguageTask(this, language)).show();
        }
    }

    public final void openActiveTour() {
        ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
        final TourButton tour = App.getAppContent().getTour(activeTour.getTourId());
        // Tracking is always stopped first, so an earlier session ends even when the tour id is
        // not found in the app content. The language is applied in both cases.
        App.instance.stopLocationTracking();
        if (tour != null) {
            App.instance.startLocationTracking(tour, activeTour.getDirectionId(), false);
        }
        ((LanguagePresenter) presenter).applyLanguage(tourLanguage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For this request code the tour opens whatever the result code is, so declining GPS still
        // reaches openActiveTour and applies the language.
        final int REQUEST_CODE_ENABLE_GPS = 6003;
        if (requestCode == REQUEST_CODE_ENABLE_GPS) {
            openActiveTour();
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The session starts on every onStart with the current intent's data, so a link delivered
        // through onNewIntent is picked up the next time the activity starts.
        Branch.getInstance().initSession(new BranchLinkCallback(this), this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls see the new link data.
        this.setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Must match the code passed to requestPermissions in showMessage.
        final int REQUEST_CODE_LOCATION_PERMISSION = 100;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {

            // Granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkGpsAndOpenTour(pendingLanguage);
            } else {
                // Only the first result, coarse location, decides. An empty result array, which
                // the platform gives when the request is interrupted, also ends up here.
                showLocationDeniedDialog(pendingLanguage);
            }
        }
    }


    public final void showLocationDeniedDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so it closes only through OK, whose listener receives
        // the pending language.
        alert.setMessage(R.string.location_denied_text)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_text, new LanguageConfirmListener(this, message));

        AlertDialog alert1 = alert.create();
        alert1.show();
    }

    /**
     * Writes an app link value as JSON text, as the bolts measurement event does: JSON objects and
     * arrays as they are, collections and maps converted, anything else by toString; null or a
     * failed conversion gives null.
     */
    private static String objectToJSONString(Object value) {
        if (value == null) {
            return null;
        }
        // JSON values are returned as they are instead of being wrapped again.
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return value.toString();
        }
        try {
            if (value instanceof Collection) {
                // For example, a list holding a and b gives ["a","b"].
                return new JSONArray((Collection<?>) value).toString();
            }
            if (value instanceof Map) {
                return new JSONObject((Map<?, ?>) value).toString();
            }
            return value.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
