/*
 * Declares each flag as a static PrefFlag with its key and default. The flags read nothing until
 * get() is called, and until initialize() sets prefs every get() returns its default.
 */
package ad.webview;

import android.content.Context;
import android.content.SharedPreferences;

/** The ads SDK's feature flags; each is read from the SDK's preferences once they are initialised. */
public final class FeatureFlags {
    /**
     * Volatile, so that prefs set by initialize() on one thread is seen by get() on other threads.
     * Null means every flag reads its default.
     */
    static volatile SharedPreferences prefs;

    /**
     * All keys share the gads: prefix, and the first argument is 0 for every flag here.
     */
    public static final PrefFlag<Boolean> PASSBACK_ENABLED = new BooleanPrefFlag(0, "gads:passback_enabled", true);
    public static final PrefFlag<Boolean> MRAID_ENABLED = new BooleanPrefFlag(0, "gads:mraid_enabled", true);
    public static final PrefFlag<Boolean> reuseCachedRequest = new BooleanPrefFlag(0, "gads:reuse_cached_request", true);
    /**
     * The default of 60000 ms is one minute.
     */
    public static final PrefFlag<Long> requestCacheTtlMillis = new PrefFlag<>(0, "gads:request_cache_ttl_ms", 60000L, null);
    public static final PrefFlag<Boolean> CONTENT_DEDUPE_ENABLED = new BooleanPrefFlag(0, "gads:content_dedupe_enabled", true);
    public static final PrefFlag<Boolean> ALTERNATE_DEDUPE_ENABLED = new BooleanPrefFlag(0, "gads:alternate_dedupe_enabled", true);
    /**
     * InAppPreviewManager.buildLinkUri joins these paths to linkServiceUrl by plain concatenation,
     * so they begin with a slash to follow the base URL.
     */
    public static final PrefFlag<String> debugSignalsStatusPath = new PrefFlag<>(0, "gads:debug_signals_status_path", "/debug_signals/status", null);
    public static final PrefFlag<String> inAppPreviewStatusPath = new PrefFlag<>(0, "gads:in_app_preview_status_path", "/in_app_preview/status", null);
    /** Where the device-linking pages and their status paths are served (a setting; here the local machine). */
    public static final PrefFlag<String> linkServiceUrl = new PrefFlag<>(0, "gads:link_service_url", "http://127.0.0.1:8080", null);
    /**
     * Also joined to linkServiceUrl by plain concatenation.
     */
    public static final PrefFlag<String> linkDevicePath = new PrefFlag<>(0, "gads:link_device_path", "/link_device", null);
    /** The native video player page, relative to the ad response's base URL; empty for the base URL itself. */
    public static final PrefFlag<String> videoUrlFlag = new PrefFlag<>(0, "gads:video_url", "", null);
    public static final PrefFlag<Boolean> CACHE_CONNECT_IMMEDIATELY = new BooleanPrefFlag(0, "gads:cache_connect_immediately", false);
    public static final PrefFlag<Boolean> CACHE_CONNECT_ON_STATE_CHANGE = new BooleanPrefFlag(0, "gads:cache_connect_on_state_change", false);
    public static final PrefFlag<Boolean> ignoreContextCheck = new BooleanPrefFlag(0, "gads:ignore_context_check", false);
    public static final PrefFlag<Boolean> remoteFetchEnabled = new BooleanPrefFlag(0, "gads:remote_fetch_enabled", true);

    private FeatureFlags() {}

    /** Loads the flags from the SDK's preferences of this app. */
    public static void initialize(Context context) {
        // Replaces any earlier preferences; flags read afterwards see the new source.
        prefs = CameraUpdateFactoryUtil.getPreferences(context);
    }

    /**
     * Same as initialize.
     */
    public static void init(Context context) {
        initialize(context);
    }
}
