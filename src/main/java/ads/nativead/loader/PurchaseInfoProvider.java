package ads.nativead.loader;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import ad.webview.RewardedAdManager;
import ads.common.util.Logger;

/**
 * The ads SDK's service locator: one shared instance of each helper the SDK's classes look up.
 */
public final class PurchaseInfoProvider {
    private static final PurchaseHelper purchaseHelper = new PurchaseHelper();
    private static final ContentSettings contentSettings = new ContentSettings();
    private static final TrackingPinger trackingPinger = new TrackingPinger();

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

    /** Reads fields of an in-app purchase's data (the INAPP_PURCHASE_DATA JSON). */
    public static class PurchaseHelper {
        /** The developer payload of the purchase, or null when the data is not a purchase JSON. */
        public String getDeveloperPayload(String purchaseData) {
            if (purchaseData == null) {
                return null;
            }
            try {
                return new JSONObject(purchaseData).getString("developerPayload");
            } catch (JSONException e) {
                Logger.warn("Fail to parse purchase data");
                return null;
            }
        }
    }

    /** Which content hash the content signals' de-duplication ignores (set by the app's ad settings). */
    public static class ContentSettings {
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
            if (urls == null || urls.isEmpty()) {
                return;
            }
            final List<String> targets = new ArrayList<>(urls);
            final String userAgent = "afma-sdk-a-v" + sdkVersion;
            new Thread(() -> {
                for (String target : targets) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                        conn.setRequestProperty("User-Agent", userAgent);
                        conn.setConnectTimeout(60000);
                        conn.setReadTimeout(60000);
                        int code = conn.getResponseCode();
                        conn.disconnect();
                        if (code < 200 || code >= 300) {
                            Logger.warn("Received non-success response code " + code + " from pinging URL: " + target);
                        }
                    } catch (Exception e) {
                        Logger.warn("Error while pinging URL: " + target);
                    }
                }
            }, "ads-ping").start();
        }
    }
}
