/*
 * Wraps a list of purchases, set once in the constructor, as this request's only state.
 */
package com.evvitra.guide.net.request;

import com.evvitra.guide.model.Purchase;

import java.util.List;

public class RestorePurchasesRequest {

    private List<Purchase> purchases = null;

    public RestorePurchasesRequest(List<Purchase> purchases) {
        this.purchases = purchases;
    }
}
