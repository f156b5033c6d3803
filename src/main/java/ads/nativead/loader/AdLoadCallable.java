/*
 * Callable that sends an ad request for the ad unit of the controller's holder with the
 * controller's request parameters, passing false as the final argument.
 */
package ads.nativead.loader;

import ad.webview.AdRequestUtil;

import java.util.concurrent.Callable;

public class AdLoadCallable implements Callable {

    public final AdController controller;

    public AdLoadCallable(final AdController controller) {
        this.controller = controller;
    }

    @Override
    public Object call() {
        final String adUnit = controller.holder.adUnitId;
        AdRequestUtil.send(adUnit, controller.requestParams, false);
        // always ends with a NullPointerException after sending
        throw null;
    }
}
