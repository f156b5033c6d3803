/*
 * Checks whether the device is linked for in-app preview. It fetches a status URI built from
 * inAppPreviewStatusPath and the menu's link ID, and stores any non-empty reply, trimmed, as the
 * manager's previewToken. A null or empty reply opens the link-device URI instead.
 */
package ad.webview;

import android.content.Context;
import android.text.TextUtils;

import ads.nativead.loader.PurchaseInfoProvider;
import ads.common.logging.AdLog;

import java.util.Objects;

public class InAppPreviewChecker implements Runnable {
    public final DebugMenu info;

    @Override
    public void run() {
        InAppPreviewManager manager = PurchaseInfoProvider.getPreviewManager();
        Context context = this.info.context;
        String linkId = this.info.linkId;
        Objects.requireNonNull(manager);
        String statusUri = manager.buildLinkUri(context, FeatureFlags.inAppPreviewStatusPath.get(), linkId).toString();
        boolean linked = true;
        String response = manager.fetchResponse(context, statusUri);
        // Unlike the debug-signal check, the reply here is a token, not a boolean, so any
        // non-empty text counts as linked. For example, "  abc \n" stores "abc".
        if(TextUtils.isEmpty(response)) {
            linked = false;
            AdLog.debug("Not linked for in app preview.");
        }
        else {
            synchronized(manager.lock) {
                manager.previewToken = response.trim();
            }
        }

        if(linked) {
            AdLog.debug("Device is linked for in app preview.");
        }
        else {
            PurchaseInfoProvider.getLinkOpener().openLink(context, manager.buildLinkUri(context, FeatureFlags.linkDevicePath.get(), linkId));
        }
    }

    public InAppPreviewChecker(DebugMenu info) {
        super();
        this.info = info;
    }
}
