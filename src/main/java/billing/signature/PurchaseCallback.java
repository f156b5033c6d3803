/*
 * Reports a purchase outcome for a product, with result code, intent and session.
 */
package billing.signature;

import android.content.Intent;

public interface PurchaseCallback {
    void onPurchaseResult(String productId, boolean success, int resultCode, Intent data, PurchaseSession session);
}
