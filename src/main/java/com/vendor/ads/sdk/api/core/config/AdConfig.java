package com.vendor.ads.sdk.api.core.config;

/** The configuration an ad web view was set up with. */
public class AdConfig {
}
