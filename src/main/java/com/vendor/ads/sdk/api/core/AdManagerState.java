/*
 * Plain holder with no logic: its public fields are set and read directly by whoever uses it, and
 * each stays null until assigned, including nativeAdOptions inside AdRequestConfig.
 */
package com.vendor.ads.sdk.api.core;

import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;

import ad.webview.AdWebView;
import lib.mobile.sdk.ad.api.core.AdCallback;

/** What an ad manager holds of the ad it shows: its web view, the request's options, the web view's callback. */
public class AdManagerState {
    public AdWebView webView;
    public AdRequestConfig adRequestConfig;
    public AdCallback webViewConfig;

    /** The options the ad was requested with. */
    public static class AdRequestConfig {
        public NativeAdOptionsParcel nativeAdOptions;
    }
}
