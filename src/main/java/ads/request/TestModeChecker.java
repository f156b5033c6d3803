/*
 * Decides whether test mode applies from a version-info flag or from a context check that a
 * feature flag can switch off.
 */
package ads.request;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.common.util.zzi;

import ad.webview.FeatureFlags;

public final class TestModeChecker {
    public final Context context;

    public TestModeChecker(Context context) {
        this.context = context;
    }

    public boolean isTestMode(VersionInfoParcel info) {
        // Short-circuits: when info.j is true neither the context check nor the flag is evaluated;
        // a null info throws.
        return info.j || (zzi.zzcj(this.context) && !FeatureFlags.ignoreContextCheck.get().booleanValue());
    }
}
