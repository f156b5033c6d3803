package lib.mobile.sdk.ad.api.core;

/** Hears the events of the ad an ad web view shows. */
public interface AdEventListener {
}
