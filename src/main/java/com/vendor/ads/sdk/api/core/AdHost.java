package com.vendor.ads.sdk.api.core;

/** What hosts an ad on screen (an ad web view). */
public interface AdHost {
}
