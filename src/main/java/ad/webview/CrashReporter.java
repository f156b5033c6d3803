/*
 * Wraps the SDK version so that every logged exception carries the version name after the place it
 * was caught.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import ads.common.logging.AdLog;

/** Reports the ads SDK's own exceptions, with the place they were caught, to the log (no crash server here). */
public final class CrashReporter {
    public final VersionInfoParcel versionInfo;

    private CrashReporter(VersionInfoParcel versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * The context is not kept; only the version goes into the reporter.
     */
    public static CrashReporter forContext(Context context, VersionInfoParcel versionInfo) {
        return new CrashReporter(versionInfo);
    }

    public void report(Throwable error, String where) {
        // With versionName x, report(e, "load") logs under "load (x)". With a null version it logs
        // under "load" alone.
        AdLog.logException(where + (versionInfo == null ? "" : " (" + versionInfo.versionName + ")"), error);
    }
}
