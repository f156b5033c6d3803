/*
 * Plain holder of one ad view's state, request parameters and touch handler; all three fields are
 * public and start null.
 */
package ads.nativead.loader;

import com.google.android.gms.ads.internal.client.AdRequestParcel;

import ad.webview.TouchEventHandler;

/** Runs one ad view: the state it holds, the request it loads with, and who takes its touches. */
public class AdController {
    public AdViewHolder holder;
    public AdRequestParcel requestParams;
    public TouchEventHandler touchHandler;
}
