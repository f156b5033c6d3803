/*
 * Passes every global layout pass of a view tree on to NativeAssetLoader.reportPosition for one ad
 * web view.
 */
package ad.webview;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** Tells a native ad's video page where its view now is on screen, after each layout. */
public class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeAssetLoader owner;
    /**
     * Held weakly, so this listener, once registered on a tree observer, does not keep the
     * AdWebView from being collected.
     */
    public final WeakReference<AdWebView> view;

    public VideoLayoutListener(NativeAssetLoader owner, WeakReference<AdWebView> view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        NativeAssetLoader.reportPosition(view);
    }
}
