/*
 * Holds one overlay view, the container it may sit in and a paused flag, all public and mutable.
 * attachView swaps in a view and clears paused, and pauseOverlay only sets the flag. detachOverlay
 * removes the view only when it is the container's direct child, then drops the reference either
 * way.
 */
package com.vendor.ads.sdk.api.core.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Keeps the view an ad's overlay is laid over: the ad web view's current view. */
public class OverlayController {
    public View view;
    public Context context;
    /** Where the overlay's view is laid, the ad web view's own layout. */
    public ViewGroup container;
    public boolean paused;

    public OverlayController() {}

    public OverlayController(Context context, ViewGroup container, View view) {
        this.context = context;
        this.container = container;
        this.view = view;
    }

    public void attachView(View view) {
        this.view = view;
        paused = false;
    }

    public void pauseOverlay() {
        paused = true;
    }

    /** Takes the overlay's view out of the container, if it was laid there. */
    public void detachOverlay() {
        if (view != null && view.getParent() == container && container != null) {
            container.removeView(view);
        }
        view = null;
    }
}
