/*
 * Turns a response's base URL and an optional relative url into one absolute address.
 */
package ad.webview;

import java.net.URI;

import ads.nativead.loader.PurchaseInfoProvider;

/** Builds the URL of an ad's page from the ad response's base URL. */
public final class UrlBuilder {
    private UrlBuilder() {}

    /** The given URL resolved against the response's base URL (the base URL itself when it is empty). */
    public static String build(NativeAssetLoader.AdResponse adResponse, String url) {
        String base = PurchaseInfoProvider.getUrlHelper().resolveUrl(adResponse.response.h);
        // A relative "img.png" replaces the base's last path segment; a malformed base makes
        // URI.create throw IllegalArgumentException.
        return url == null || url.isEmpty() ? base : URI.create(base).resolve(url).toString();
    }
}
