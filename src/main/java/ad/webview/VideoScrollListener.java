/*
 * Passes every scroll change in a view tree on to NativeAssetLoader.reportPosition for one ad web
 * view.
 */
package ad.webview;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Tells a native ad's video page where its view now is on screen, after each scroll. */
public class VideoScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final NativeAssetLoader owner;
    /**
     * Held weakly, so this listener, once registered on a tree observer, does not keep the
     * AdWebView from being collected.
     */
    public final WeakReference<AdWebView> view;

    public VideoScrollListener(NativeAssetLoader owner, WeakReference<AdWebView> view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        NativeAssetLoader.reportPosition(view);
    }
}
