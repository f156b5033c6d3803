/*
 * Keeps a global-layout listener and a scroll-changed listener for one view. It puts them on the
 * tree observer of the activity window's decor view, hands them to a shared registry keyed by the
 * view, and later takes them off the decor view again. The attached flag makes attach() and
 * detach() act only when the state changes, so repeated calls do nothing. release() clears pending
 * first and then detaches.
 */
package ad.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import ads.nativead.loader.PurchaseInfoProvider;

/**
 * Attaches layout and scroll listeners to an activity's decor view and detaches them again.
 */
@KeepAnnotation
public final class ActivityViewListeners {

    /**
     * May be null; every decor-view step is then skipped, though attach() still hands the
     * listeners to the registry.
     */
    public Activity activity;
    public final View view;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    public boolean enabled;
    public boolean pending;
    public boolean attached;

    public ActivityViewListeners(Activity activity, View view, ViewTreeObserver.OnGlobalLayoutListener layoutListener,
                                 ViewTreeObserver.OnScrollChangedListener scrollListener ) {
        this.activity = activity;
        this.view = view;
        this.layoutListener = layoutListener;
        this.scrollListener = scrollListener;
    }

    public void release() {
        this.pending = false;
        this.detach();
    }

    /**
     * A null listener is neither added nor removed, and attached becomes true even when both
     * listeners are null.
     */
    public final void attach() {
        if (!this.attached) {
            if (this.layoutListener != null) {
                if (this.activity != null) {
                    Window window = this.activity.getWindow();
                    if (window != null && window.getDecorView() != null
                            && window.getDecorView().getViewTreeObserver() != null) {
                        window.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
                    }
                }
                // Registered for the view whether or not an activity and window were available
                // above.
                PurchaseInfoProvider.getViewListenerRegistry().addGlobalLayoutListener(this.view, this.layoutListener);
            }
            if (this.scrollListener != null) {
                if (this.activity != null) {
                    Window window = this.activity.getWindow();
                    if (window != null && window.getDecorView() != null
                            && window.getDecorView().getViewTreeObserver() != null) {
                        window.getDecorView().getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
                    }
                }
                PurchaseInfoProvider.getViewListenerRegistry().addScrollChangedListener(this.view, this.scrollListener);
            }
            this.attached = true;
        }
    }
    
    /**
     * Removes the listeners from the activity's decor view if they were attached.
     */
    public final void detach() {
        // Without an activity this returns before attached is cleared, so the flag stays true and
        // a later attach() adds nothing.
        if (this.activity == null) {
            return;
        }
        if (!this.attached) {
            return;
        }
        if (this.layoutListener != null && this.activity != null) {
            // The layout listener goes out through the window helper, while the scroll listener
            // below is removed from the decor view's observer directly.
            PurchaseInfoProvider.getWindowHelper().removeGlobalLayoutListener(this.activity, this.layoutListener);
        }
        if (this.scrollListener != null && this.activity != null) {
            Window window = this.activity.getWindow();
            if (window != null && window.getDecorView() != null
                    && window.getDecorView().getViewTreeObserver() != null) {
                window.getDecorView().getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
            }
        }
        this.attached = false;
    }
}
