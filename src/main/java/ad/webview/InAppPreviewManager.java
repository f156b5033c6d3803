/*
 * Builds link-service URIs from FeatureFlags and fetches their bodies as text. The locked fields
 * keep the debug-signal switch and the preview token.
 */
package ad.webview;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ads.common.logging.AdLog;

/** Links this device to the ads debug tools: whether debug signals are on, and the in-app preview token. */
public class InAppPreviewManager {
    /** Guards debugSignalsEnabled and previewToken. */
    public final Object lock = new Object();
    public boolean debugSignalsEnabled;
    public String previewToken;

    /** The link service's page at path, for the device link id. */
    public Uri buildLinkUri(Context context, String path, String linkId) {
        // With path "/link_device" and linkId abc, this gives the service URL followed by
        // /link_device?linkedDeviceId=abc.
        return Uri.parse(FeatureFlags.linkServiceUrl.get() + path).buildUpon()
                .appendQueryParameter("linkedDeviceId", linkId)
                .build();
    }

    /** The body of a GET of url, or null when it fails. */
    public String fetchResponse(Context context, String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read never returns 0 for a non-empty buffer, so the loop ends only at the end of
                // the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The body is read before the status is checked, and any code but 200 gives null.
                // Error codes usually fail earlier in getInputStream and land in the catch, which
                // logs a warning and also returns null.
                return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? out.toString("UTF-8") : null;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            AdLog.warn("Fail to get link status: " + url, e);
            return null;
        }
    }
}
