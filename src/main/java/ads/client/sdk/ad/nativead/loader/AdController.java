/*
 * The shown ad's lifecycle events arrive through these callbacks, in addition to those AdEventSink
 * declares.
 */
package ads.client.sdk.ad.nativead.loader;

import ad.webview.AdEventSink;

/** Controls a shown ad; hears its events. */
public interface AdController extends AdEventSink {
    void onAdOpened();

    void onAdLeftApplication();

    void onAdPaused();

    void onAdClosed();

    void onAdDismissed();
}
