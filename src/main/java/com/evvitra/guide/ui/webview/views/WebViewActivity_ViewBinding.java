/*
 * Injects the layout's webView into WebViewActivity.webView, checking that the found view is a
 * WebView, and clears that field in unbind. A second unbind throws because target is already null.
 */
package com.evvitra.guide.ui.webview.views;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = Utils.castView(view, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
    }
}
