/*
 * Wraps one price query's arguments as a Runnable, so the query can wait in BillingManager's queue
 * and run after setup; run calls querySkuDetails with them.
 */
package app.common2.billing;

import java.util.List;

/**
 * Queries the details (prices) of the given products through a BillingManager; queued there
 * until the billing connection is up.
 */
public final class BillingQueryTask implements Runnable {
    public final BillingManager manager;
    public final List<String> skuIds;
    public final String skuType;

    public BillingQueryTask(BillingManager manager, List<String> skuIds, String skuType) {
        this.manager = manager;
        this.skuIds = skuIds;
        this.skuType = skuType;
    }

    @Override
    public void run() {
        manager.querySkuDetails(skuIds, skuType);
    }
}
