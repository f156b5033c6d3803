/*
 * Keeps the list of purchased tours and answers whether any tour, or one given tour, is among
 * them. The list is public and can be replaced, even with null, so both queries treat null as no
 * purchases.
 */
package com.evvitra.guide.model;

import java.util.ArrayList;

public class LocalPurchases {
    public ArrayList<TourPurchased> purchases = new ArrayList();


    public ArrayList<TourPurchased> getPurchases() {
        return purchases;
    }

    public boolean isAnyTourPurchased() {
        return purchases != null && purchases.size() > 0;
    }

    /**
     * Linear scan on tour id that returns true at the first match, so duplicate entries change
     * nothing.
     */
    public boolean isTourPurchased(int tourId) {
        if (purchases != null) {
            for (TourPurchased tourPurchased : purchases) {
                if (tourPurchased.getTourId() == tourId) return true;
            }
        }
        return false;
    }

    public void setPurchases(ArrayList<TourPurchased> purchases) {
        this.purchases = purchases;
    }
}
