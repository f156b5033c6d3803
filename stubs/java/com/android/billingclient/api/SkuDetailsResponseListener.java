// Stands in for Google Play Billing (com.android.billingclient:billing 4.0.0), which can't run here: there is no Play Store.
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing: receives the product details asked for; the list is null on an error.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
