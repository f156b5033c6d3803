/*
 * Pairs a purchased tour with its transaction id and passes tour fields through getters. Each of
 * these getters reads through tour, so tour must be set first.
 */
package com.evvitra.guide.net.responses;

public class TourPurchaseResponse {
    private TourData tour;
    private int transactionId;

    public long getSize() {
        return tour.getSize();
    }

    public int getTourId() {
        return tour.getId();
    }

    public TourData getTour() {
        return tour;
    }

    public String getTourArchive() {
        return tour.getUrl();
    }

    public String getPathToModel() {
        return tour.getPathToModel();
    }

    public int getTransactionId() {
        return transactionId;
    }
}
