/*
 * Holds the purchases waiting to be linked. getPurchases recreates the list whenever the field has
 * become null, so callers always get a list.
 */
package com.evvitra.guide.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Purchases made on this device that still wait to be linked to the signed-in user.
 */
public class ScheduledPurchases {
    private ArrayList<Purchase> purchases = new ArrayList<>();

    /**
     * Never null, so callers can take the size directly.
     */
    public List<Purchase> getPurchases() {
        if (purchases == null) {
            purchases = new ArrayList<>();
        }
        return purchases;
    }
}
