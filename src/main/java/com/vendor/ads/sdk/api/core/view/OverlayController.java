package com.vendor.ads.sdk.api.core.view;

import android.view.View;

/** Keeps the view an ad's overlay is laid over: the ad web view's current view. */
public class OverlayController {
    public View view;

    public void attachView(View view) {
        this.view = view;
    }
}
