/*
 * Static pass-throughs that cannot be instantiated: warn and error hand the message to Logger
 * unchanged.
 */
package ads.util;

import ads.common.util.Logger;

/** Short log calls of the mobile-ads settings manager; written through the ads SDK's Logger. */
public final class AdsLog {
    private AdsLog() {}

    public static void warn(String msg) {
        Logger.warn(msg);
    }

    public static void error(String msg) {
        Logger.error(msg);
    }
}
