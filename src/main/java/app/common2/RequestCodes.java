/*
 * Two codes, 5001 and 5002, that AppConstants re-exports under other names; keep them distinct
 * from the codes there.
 */
package app.common2;

/**
 * Request codes shared by the screen that asks and the screen that reads the result.
 */
public final class RequestCodes {
    public static final int appSettingsRequestCode = 5001;
    public static final int REQUEST_STORAGE_PERMISSION = 5002;

    private RequestCodes() {
    }
}
