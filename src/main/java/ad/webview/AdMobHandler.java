/*
 * Handler bound to a caller-supplied Looper whose message dispatch catches any Exception and sends
 * it to a crash reporter built from the shared settings store, so it does not propagate on the
 * looper thread.
 */
package ad.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ads.nativead.loader.PurchaseInfoProvider;

@KeepAnnotation
public class AdMobHandler extends Handler {
    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception e) {
            SettingsStore settings = PurchaseInfoProvider.getSettingsStore();
            CrashReporter.forContext(settings.context, settings.versionInfo).report(e, "AdMobHandler.handleMessage");
        }
    }

    public AdMobHandler(Looper looper) {
        super(looper);
    }
}
