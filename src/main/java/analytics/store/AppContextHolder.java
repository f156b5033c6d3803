/*
 * Both fields refer to the same core object, captured when this class is first initialised.
 */
package analytics.store;

/** The library core under the names some tasks reach it by. */
public final class AppContextHolder {
    public static final SdkCore executor = SdkCore.core;
    public static final SdkCore application = SdkCore.core;

    private AppContextHolder() {
    }
}
