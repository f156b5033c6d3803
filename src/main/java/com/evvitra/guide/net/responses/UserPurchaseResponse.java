/*
 * Response holding a success flag together with the purchased bundles and the tours bought on
 * their own.
 */
package com.evvitra.guide.net.responses;

import java.util.List;

/**
 * The bundles and tours the server has on record for this user and app.
 */
public class UserPurchaseResponse {
    /**
     * Boxed so that an absent value stays null; getSuccess turns that into false.
     */
    private Boolean success;
    private ToursPurchased toursPurchased;

    /**
     * A missing success is treated as false.
     */
    public boolean getSuccess() {
        return success != null && success;
    }

    public ToursPurchased getToursPurchased() {
        return toursPurchased;
    }

    /**
     * The purchased bundles and the tours bought on their own.
     */
    public static class ToursPurchased {
        private List<BundleData> bundle;
        private List<TourData> tour;

        /**
         * The lists have no initializer here, so each stays null unless filled, and callers need
         * to check before iterating.
         */
        public List<BundleData> getBundle() {
            return bundle;
        }

        public List<TourData> getTour() {
            return tour;
        }
    }
}
