/*
 * Checks whether the device is linked for debug signals. It fetches a status URI built from
 * debugSignalsStatusPath and the menu's link ID, then stores the parsed answer on the preview
 * manager. When the answer is not true, it opens the link-device URI.
 */
package ad.webview;

import android.content.Context;
import android.text.TextUtils;

import ads.nativead.loader.PurchaseInfoProvider;
import ads.common.logging.AdLog;

import java.util.Objects;

public class DebugSignalChecker implements Runnable {
    public final DebugMenu info;

    @Override
    public void run() {
        InAppPreviewManager manager = PurchaseInfoProvider.getPreviewManager();
        Context context = this.info.context;
        String linkId = this.info.linkId;
        Objects.requireNonNull(manager);
        String statusUri = manager.buildLinkUri(context, FeatureFlags.debugSignalsStatusPath.get(), linkId).toString();
        boolean linked = false;
        String response = manager.fetchResponse(context, statusUri);
        if(TextUtils.isEmpty(response)) {
            AdLog.debug("Not linked for debug signals.");
        }
        else {
            // Boolean.parseBoolean is true only for "true" in any case, so " TRUE\n" trims to a
            // linked result and any other text stores false. A null or empty reply leaves
            // debugSignalsEnabled unchanged.
            linked = Boolean.parseBoolean(response.trim());
            // The write happens under manager.lock, the same lock InAppPreviewChecker holds when
            // it sets previewToken.
            synchronized(manager.lock) {
                manager.debugSignalsEnabled = linked;
            }
        }

        if(linked) {
            AdLog.debug("Device is linked for debug signals.");
            return;
        }

        PurchaseInfoProvider.getLinkOpener().openLink(context, manager.buildLinkUri(context, FeatureFlags.linkDevicePath.get(), linkId));
    }

    public DebugSignalChecker(DebugMenu info) {
        super();
        this.info = info;
    }
}
