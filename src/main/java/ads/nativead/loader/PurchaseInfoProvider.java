/*
 * Keeps one process-wide instance of each SDK helper in static final fields, created when the
 * class is first loaded, and hands them out through static getters, so every caller shares the
 * same objects. The nested classes carry the actual work, each holding at most a little state of
 * its own; only LooperProvider coordinates its callers, by counting them. A few instance methods
 * on the singleton create web view clients or forward to the shared SettingsStore. Note that
 * instance() returns the AppSettings, while getInstance() returns the provider itself.
 */
package ads.nativead.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ad.webview.AdWebView;
import ad.webview.AdWebViewClient;
import ad.webview.AdWebViewFactory;
import ad.webview.InAppPreviewManager;
import ad.webview.RewardedAdManager;
import ad.webview.SettingsStore;
import ad.webview.SignalRegistry;
import ad.webview.StateTracker;
import ad.webview.TaskRegistry;
import ads.common.util.Logger;

/**
 * The ads SDK's service locator: one shared instance of each helper the SDK's classes look up.
 */
public final class PurchaseInfoProvider {
    /**
     * Each field is created once when the class loads and never replaced, so a getter always
     * returns the same object.
     */
    private static final PurchaseHelper purchaseHelper = new PurchaseHelper();
    private static final ContentSettings contentSettings = new ContentSettings();
    private static final TrackingPinger trackingPinger = new TrackingPinger();
    private static final UrlHelper urlHelper = new UrlHelper();
    private static final ViewListenerRegistry viewListenerRegistry = new ViewListenerRegistry();
    private static final WindowHelper windowHelper = new WindowHelper();
    private static final LooperProvider looperProvider = new LooperProvider();
    private static final StateTracker stateTracker = new StateTracker();
    private static final SettingsStore settingsStore = new SettingsStore();
    private static final AdWebViewFactory webViewFactory = new AdWebViewFactory();
    private static final PurchaseInfoProvider instance = new PurchaseInfoProvider();
    private static final InAppPreviewManager previewManager = new InAppPreviewManager();
    private static final LinkOpener linkOpener = new LinkOpener();
    private static final TaskRegistry taskRegistry = new TaskRegistry();
    private static final ContextHolder contextHolder = new ContextHolder();
    private static final AppSettings appSettings = new AppSettings();
    private static final SignalRegistry signals = new SignalRegistry();

    private PurchaseInfoProvider() {}

    public static PurchaseHelper getPurchaseHelper() {
        return purchaseHelper;
    }

    public static ContentSettings getContentSettings() {
        return contentSettings;
    }

    public static TrackingPinger getTrackingPinger() {
        return trackingPinger;
    }

    public static UrlHelper getUrlHelper() {
        return urlHelper;
    }

    public static ViewListenerRegistry getViewListenerRegistry() {
        return viewListenerRegistry;
    }

    public static WindowHelper getWindowHelper() {
        return windowHelper;
    }

    public static LooperProvider getLooperProvider() {
        return looperProvider;
    }

    public static StateTracker getStateTracker() {
        return stateTracker;
    }

    public static SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public static AdWebViewFactory getWebViewFactory() {
        return webViewFactory;
    }

    public static InAppPreviewManager getPreviewManager() {
        return previewManager;
    }

    public static TaskRegistry getTaskRegistry() {
        return taskRegistry;
    }

    public static LinkOpener getLinkOpener() {
        return linkOpener;
    }

    public static PurchaseInfoProvider getInstance() {
        return instance;
    }

    /** The client an ad web view's pages run under (it tells the view's load listener when a page has loaded). */
    public WebViewClient createWebViewClient(AdWebView adWebView, boolean ignoreXWebViewRegistration) {
        return new AdWebViewClient(adWebView);
    }

    /**
     * A plain WebChromeClient, new on each call and with no overrides, so the platform defaults
     * apply.
     */
    public WebChromeClient createWebChromeClient(AdWebView adWebView) {
        return new WebChromeClient();
    }

    /** The SDK's settings of this app (SettingsStore.update). */
    public void update(android.content.Context context, VersionInfoParcel versionInfo) {
        settingsStore.update(context, versionInfo);
    }

    public ad.webview.MetadataHolder getMetadata() {
        return settingsStore.getMetadata();
    }

    /**
     * Returns the same SettingsStore as getSettingsStore.
     */
    public static SettingsStore initializer() {
        return settingsStore;
    }

    public static SignalRegistry getSignals() {
        return signals;
    }

    public static ContextHolder contextHolder() {
        return contextHolder;
    }

    /**
     * Returns the AppSettings, not the provider; use getInstance for the provider.
     */
    public static AppSettings instance() {
        return appSettings;
    }

    /**
     * Fetched on each call rather than kept in a field.
     */
    public static Clock getClock() {
        return DefaultClock.getInstance();
    }

    /** Opens a link in the browser, from any context. */
    public static class LinkOpener {
        public void openLink(Context context, Uri uri) {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
            // start the viewer; without it that call throws. If no app handles the URI,
            // ActivityNotFoundException reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Reads fields of an in-app purchase's data (the INAPP_PURCHASE_DATA JSON). */
    public static class PurchaseHelper {
        /** The developer payload of the purchase, or null when the data is not a purchase JSON. */
        public String getDeveloperPayload(String purchaseData) {
            // Null input returns null without logging; only data that fails to parse logs a
            // warning.
            if (purchaseData == null) {
                return null;
            }
            try {
                // Also throws, and so returns null, when the JSON lacks developerPayload: "{}"
                // gives null plus the warning.
                return new JSONObject(purchaseData).getString("developerPayload");
            } catch (JSONException e) {
                Logger.warn("Fail to parse purchase data");
                return null;
            }
        }
    }

    /** Which content hash the content signals' de-duplication ignores (set by the app's ad settings). */
    public static class ContentSettings {
        /**
         * Volatile, so writes from a settings thread are seen by readers without locking; both
         * flags start false.
         */
        public volatile boolean contentHashIgnored;
        public volatile boolean alternateHashIgnored;

        public boolean isContentHashIgnored() {
            return contentHashIgnored;
        }

        public boolean isAlternateHashIgnored() {
            return alternateHashIgnored;
        }
    }

    /** Sends an ad's tracking pings: a GET of each URL, off the caller's thread. */
    public static class TrackingPinger {
        public void ping(Context context, String sdkVersion, RewardedAdManager.AdData adData, String adUnitId, boolean fromAdapter, List<String> urls) {
            // A null or empty list returns at once, without starting a thread.
            if (urls == null || urls.isEmpty()) {
                return;
            }
            // Copied, so changes the caller makes to its list after this call don't affect which
            // URLs are pinged.
            final List<String> targets = new ArrayList<>(urls);
            final String userAgent = "afma-sdk-a-v" + sdkVersion;
            // Each call starts one new thread that pings the URLs in order; the caller never waits
            // for the results.
            new Thread(() -> {
                for (String target : targets) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                        conn.setRequestProperty("User-Agent", userAgent);
                        // With 60 s limits on both connect and read, one unresponsive URL can hold
                        // back the rest of the list by up to two minutes.
                        conn.setConnectTimeout(60000);
                        conn.setReadTimeout(60000);
                        // getResponseCode sends the GET and waits for the status line; only 2xx
                        // codes pass silently, so a 404, for example, logs a warning.
                        int code = conn.getResponseCode();
                        conn.disconnect();
                        if (code < 200 || code >= 300) {
                            Logger.warn("Received non-success response code " + code + " from pinging URL: " + target);
                        }
                    } catch (Exception e) {
                        // A failure on one URL is logged and the loop moves on to the next;
                        // nothing is retried.
                        Logger.warn("Error while pinging URL: " + target);
                    }
                }
            }, "ads-ping").start();
        }
    }

    /** Makes an ad page's base URL absolute: one without a scheme ("//host/path") takes https. */
    public static class UrlHelper {
        public String resolveUrl(String url) {
            // Only a leading "//" is changed; a null url throws NullPointerException, and any
            // other input, relative or with a scheme, comes back unchanged.
            return url.startsWith("//") ? "https:" + url : url;
        }
    }

    /** Adds layout and scroll listeners to a view's tree observer. */
    public static class ViewListenerRegistry {
        public void addGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
            // Views attached to a window share that window's observer, so the listener hears
            // layout passes of the whole window.
            view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }

        public void addScrollChangedListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
            view.getViewTreeObserver().addOnScrollChangedListener(listener);
        }
    }

    /** Works on an activity's window: removes a layout listener from its decor view. */
    public static class WindowHelper {
        public void removeGlobalLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
            Window window = activity.getWindow();
            if (window != null) {
                // Views attached to the window share the decor view's observer, so this removes a
                // listener added through any of them; an activity with no window yet is left
                // untouched.
                window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    }

    /** A background looper shared by its users: started by the first acquire, quit by the last release. */
    public static class LooperProvider {
        /**
         * Non-null only while users is above zero.
         */
        private HandlerThread thread;
        /**
         * Counts acquires not yet matched by a release.
         */
        private int users;

        public synchronized Looper acquireLooper() {
            // Post-increment: the thread starts only when the count goes from 0 to 1; later
            // callers get its existing looper.
            if (users++ == 0) {
                thread = new HandlerThread("LooperProvider");
                thread.start();
            }
            // getLooper blocks until the started thread has prepared its looper.
            return thread.getLooper();
        }

        public synchronized void releaseLooper() {
            // Two acquires then two releases: going from 2 to 1 keeps the thread, and from 1 to 0
            // quits it. A release at 0 is ignored, and a later acquire starts a fresh thread, so
            // loopers obtained earlier are dead by then.
            if (users > 0 && --users == 0) {
                // quitSafely still runs messages already due but drops those scheduled for later.
                thread.quitSafely();
                thread = null;
            }
        }
    }

    /** The app's context, kept for the SDK's helpers that are given none. */
    public static class ContextHolder {
        /**
         * Volatile, so a context set on one thread is seen by others; null until setContext.
         */
        public volatile Context context;

        public void setContext(Context context) {
            this.context = context;
        }
    }

    /** The app's ad settings, which the ad server keeps per app id, and their loader. */
    public static class AppSettings {
        /**
         * One loader per AppSettings, created along with it.
         */
        public final AppSettingsLoader loader = new AppSettingsLoader();
    }

    /** Loads the app's ad settings for an app id from the ad server. */
    public static class AppSettingsLoader {
        public void load(Context context, VersionInfoParcel versionInfo, boolean fromSettingsManager, Runnable onLoaded, String appId, String adUnitId) {
            // The ad server can't be had here (see AdNetwork): there are no settings to load.
        }
    }
}
