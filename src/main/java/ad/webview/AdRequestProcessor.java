/*
 * Answers ad requests by asking AdNetwork for the request's ad unit and wrapping the reply in an
 * AdResponseParcel. The synchronous path calls loadAdResponse directly. The asynchronous requestAd
 * path wraps the same call in an AdRequestTask on BackgroundExecutor and hands the parcel to the
 * caller's callback from a pool thread.
 */
package ad.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.request.AdNetwork;
import com.google.android.gms.ads.internal.request.AdRequestInfoParcel;
import com.google.android.gms.ads.internal.request.AdResponseParcel;

import ads.request.AdRequestService;
import ads.request.AdResponseCallback;

/**
 * The ad request service: asks the ad network for the request's ad unit and answers with its
 * response, at once (transaction 1) or to a listener from a background task (transaction 2).
 */
public class AdRequestProcessor extends AdRequestService.AdRequestServiceStub {
    /** AdRequest.ERROR_CODE_NO_FILL: the network had no ad for the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Stored at construction; loadAdResponse does not read it.
     */
    public final Context context;

    public AdRequestProcessor(Context context) {
        this.context = context;
    }

    /** The network's answer: its ad's HTML in i, or error code k = no fill when it has none. */
    public AdResponseParcel loadAdResponse(AdRequestInfoParcel requestInfo) {
        AdResponseParcel response = new AdResponseParcel();
        // Passes the request info's field j as the ad unit and h as the request, with no third
        // argument. A null reply means no ad was found.
        String ad = AdNetwork.requestAd(requestInfo.j, requestInfo.h, null);
        // Exactly one of i or k is set. An ad string fills i and leaves k at its default; a null
        // reply sets k to 3 and leaves i unset.
        if (ad != null) {
            response.i = ad;
        } else {
            response.k = ERROR_CODE_NO_FILL;
        }
        return response;
    }

    @Override
    public void requestAd(AdRequestInfoParcel requestInfo, AdResponseCallback listener) {
        // Returns at once. The response reaches the callback later on a pool thread, not on the
        // caller's thread or the main thread.
        BackgroundExecutor.submit(new AdRequestTask(this, requestInfo, listener));
    }

    /** Loads one request's response off the caller's thread and hands it to the listener. */
    public static class AdRequestTask implements Runnable {
        public final AdRequestProcessor processor;
        public final AdRequestInfoParcel requestInfo;
        public final AdResponseCallback listener;

        public AdRequestTask(AdRequestProcessor processor, AdRequestInfoParcel requestInfo, AdResponseCallback listener) {
            this.processor = processor;
            this.requestInfo = requestInfo;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Runs the network call on the pool thread, so any blocking it does stays off the
            // caller.
            AdResponseParcel response = processor.loadAdResponse(requestInfo);
            // With no callback the response is still loaded, then dropped.
            if (listener != null) {
                listener.handleAdResponse(response);
            }
        }
    }
}
