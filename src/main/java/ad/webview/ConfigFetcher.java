/*
 * Signal task that copies token fields into target from a process-wide cached config, refreshing
 * that cache when it is absent or its token is empty or "E". A refresh picks a mode from the
 * request, calls the reflective invoker, parses the result into a TourActivity and, if the token
 * is still unusable, falls back to pending loader info or the request's own token.
 */
package ad.webview;

import com.google.android.gms.internal.zzad;
import com.google.android.gms.internal.zzaf;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ConfigFetcher extends SignalTask {

    /**
     * The lock serialises refreshes across all instances; the volatile field lets the unlocked
     * check in fetchInfo see the latest config.
     */
    public static final Object configLock = new Object();
    public static volatile TourActivity cachedConfig = null;

    public boolean useCache = false;
    public zzad.zza request = null;

    public ConfigFetcher(SignalContext context, String version, String category, zzaf.zza adInfo, int initializationCount, int maxTries, boolean useCache, zzad.zza request) {
        super(context, version, category, adInfo, initializationCount, maxTries);
        this.useCache = useCache;
        this.request = request;
    }

    @Override
    public void fetchInfo() throws IllegalAccessException, InvocationTargetException {
        if (cachedConfig == null ||
                TextChecks.isEmpty(cachedConfig.token) ||
                cachedConfig.token.equals("E")) {
            synchronized (configLock) {
                // Mode 4 means the request carries its own token; 3 when the request is flagged;
                // 2 otherwise.
                int adSynced = 0;
                // Example: a request whose zzcl.zzcn is "abc" gives mode 4; with no such token but
                // zzck.zzcm equal to 3 it gives mode 3; a null request gives mode 2.
                if (!TextChecks.isEmpty(extractToken(request))) {
                    adSynced = 4;
                } else {
                    if (isFlagged(request)) {
                        adSynced = 3;
                    } else {
                        adSynced = 2;
                    }
                }

                // Only mode 3 refreshes the loader's info first, and only that mode later falls
                // back to the loader's pending token.
                if (adSynced == 3) {
                    loader.refreshInfo();
                }

                loadConfig(adSynced);
            }
        }

        synchronized (this.target) {
            if (cachedConfig != null) {
                this.target.zzcn = cachedConfig.token;
                this.target.zzea = cachedConfig.secondaryToken;
                this.target.zzcp = cachedConfig.tokenType;
                // The extra token pair is copied only when useCache is set, the same flag passed
                // to the invoker.
                if (useCache) {
                    this.target.zzcq = cachedConfig.extraToken;
                    this.target.zzcr = cachedConfig.extraTokenType;
                }
            }
        }
    }

    public final void loadConfig(int adSynced) throws IllegalAccessException, InvocationTargetException {
        // The last argument is true only in mode 2, so modes 3 and 4 pass false.
        String result = (String) invoker.invoke(null, loader.context, useCache, (adSynced == 2));
        cachedConfig = new TourActivity(result);

        // A blank or "E" token after parsing triggers the fallbacks: mode 3 uses the pending token
        // when non-empty, mode 4 reuses the request's token, mode 2 keeps the parsed value.
        if (TextChecks.isEmpty(cachedConfig.token) || cachedConfig.token.equals("E")) {
            if (adSynced == 3) {
                String pending = getPendingToken();
                if (!TextChecks.isEmpty(pending)) {
                    cachedConfig.token = pending;
                }
            } else if (adSynced == 4) {
                cachedConfig.token = request.zzcl.zzcn;
            }
        }
    }

    public final String getPendingToken() {
        try {
            // Blocks without timeout on the pending future before reading pendingInfo; an
            // interrupt or failed future yields null, leaving the parsed token as it was.
            Future pendingAdInfo = loader.pendingInfoFuture;
            if (pendingAdInfo != null) {
                pendingAdInfo.get();
            }

            zzaf.zza pendingAd = loader.pendingInfo;
            if (pendingAd != null && pendingAd.zzcn != null) {
                return pendingAd.zzcn;
            }
        } catch (InterruptedException e) {
            // no-op
        } catch (ExecutionException e) {
            // no-op
        }
        return null;
    }

    public static Boolean isFlagged(zzad.zza request) {
        if (!TextChecks.isEmpty(extractToken(request))) {
            return false;
        }
        return request != null && request.zzck != null && request.zzck.zzcm == 3;
    }

    public static String extractToken(zzad.zza request) {
        if (request == null || request.zzcl == null || TextChecks.isEmpty(request.zzcl.zzcn)) {
            return null;
        }
        return request.zzcl.zzcn;
    }
}
