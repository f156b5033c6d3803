package lib.mobile.sdk.ad.api.core;

/** Called back by an ad web view on behalf of the ad that created it. */
public interface AdCallback {
}
