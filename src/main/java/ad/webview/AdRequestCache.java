/*
 * Caches one RequestInfo per Context and rebuilds it on each lookup, seeding the build from the
 * cached one only while it is fresh and reuseCachedRequest is on. Because the keys are weak, an
 * entry goes away once its Context is otherwise unreachable.
 */
package ad.webview;

import android.content.Context;

import ads.nativead.loader.PurchaseInfoProvider;

import java.util.WeakHashMap;

@KeepAnnotation
public final class AdRequestCache {
    public WeakHashMap<Context, CacheEntry> contextCache;

    public AdRequestCache() {
        super();
        this.contextCache = new WeakHashMap<>();
    }

    public RequestInfo getOrCreateRequest(Context context) {
        RequestInfo builtRequest;
        CacheEntry cacheEntry = this.contextCache.get(context);
        // A fresh build happens on a miss, on expiry or with the flag off. With a 500 ms TTL, an
        // entry stamped at 1000 is reused at 1500 but not at 1501.
        if((cacheEntry == null) || (cacheEntry.isExpired()) || !(FeatureFlags.reuseCachedRequest.get().booleanValue())) {
            builtRequest = new RequestInfo.Builder(context).build();
        }
        else {
            builtRequest = new RequestInfo.Builder(context, cacheEntry.request).build();
        }

        // Each call restamps the entry, so the TTL counts from the latest call, not the first.
        this.contextCache.put(context, new CacheEntry(builtRequest));
        return builtRequest;
    }

    public class CacheEntry {
        public final RequestInfo request;
        public final long createdAt;

        public boolean isExpired() {
            return this.createdAt + FeatureFlags.requestCacheTtlMillis.get().longValue() < PurchaseInfoProvider.getClock().currentTimeMillis();
        }

        public CacheEntry(RequestInfo request) {
            super();
            this.createdAt = PurchaseInfoProvider.getClock().currentTimeMillis();
            this.request = request;
        }
    }

}
