/*
 * Delays a refresh through a Handler on the main looper.
 */
package ads.nativead.loader;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

import java.lang.ref.WeakReference;

/** A banner's refresh: runs a RefreshTask for its ad view with the stored request after a delay. */
public class RefreshRequest {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RefreshTask task;
    public AdRequestParcel adRequest;
    public boolean scheduled;

    public RefreshRequest(RefreshableAdView adView) {
        // Weak reference: a pending post does not keep the view alive.
        this.task = new RefreshTask(this, new WeakReference<>(adView));
    }

    public void schedule(AdRequestParcel adRequest, long delayMillis) {
        this.adRequest = adRequest;
        scheduled = true;
        // Calling again before the run posts the task a second time; the earlier post stays
        // pending, and adRequest is overwritten.
        handler.postDelayed(task, delayMillis);
    }
}
