/*
 * Signal task that sets target.zzdw to an encoded form of a value fetched once per process through
 * the reflective invoker, writing "E" first so the field holds that if the fetch throws.
 */
package ad.webview;

import com.google.android.gms.internal.zzaf;

import com.vendor.ads.sdk.util.Encoding;

import java.lang.reflect.InvocationTargetException;

public class HashedInfoTask extends SignalTask {

    public static final Object cacheLock = new Object();

    public static volatile String cachedValue;

    public HashedInfoTask(SignalContext context, String version, String category, zzaf.zza adRequestInfo, int uniqueId, int maxRetries) {
        super(context, version, category, adRequestInfo, uniqueId, maxRetries);
    }

    @Override
    public void fetchInfo() throws IllegalAccessException, InvocationTargetException {
        target.zzdw = "E";
        // The volatile field and the second null check under cacheLock let concurrent first
        // callers run the invoker once, provided it returns non-null.
        if (cachedValue == null) {
            synchronized (cacheLock) {
                if (cachedValue == null) {
                    cachedValue = (String) invoker.invoke(null, loader.context);
                }
            }
        }

        synchronized (target) {
            target.zzdw = Encoding.encode(cachedValue.getBytes(), true);
        }
    }
}
