// Stands in for Google Play Billing (com.android.billingclient:billing 4.0.0), which can't run here: there is no Play Store.
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing: told when the connection to the billing service is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
