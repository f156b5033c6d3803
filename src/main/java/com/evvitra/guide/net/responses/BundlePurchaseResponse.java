/*
 * Pairs a purchased bundle with its transaction id and passes bundle fields through shortcut
 * getters.
 */
package com.evvitra.guide.net.responses;

import java.util.List;

public class BundlePurchaseResponse {
    private BundleData bundle;
    private int transactionId;

    public BundleData getBundle() {
        return bundle;
    }

    /**
     * Each shortcut reads through bundle, so it needs a response whose bundle field has been
     * filled.
     */
    public int getBundleId() {
        return bundle.getId();
    }

    public long getSharedDataSize() {
        return bundle.getSize();
    }

    public String getSharedDataUrl() {
        return bundle.getUrl();
    }

    public List<TourData> getTours() {
        return bundle.getTours();
    }

    public int getTransactionId() {
        return transactionId;
    }
}
