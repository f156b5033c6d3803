// Stands in for Google Play Billing (com.android.billingclient:billing 4.0.0), which can't run here: there is no Play Store.
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing: the response code and debug message of a billing call.
 */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    /**
     * There is no newBuilder() here, unlike Play Billing, so only this package can make a result.
     */
    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
