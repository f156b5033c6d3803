/*
 * Immutable header row for the tours list. As a TourItem it reports HEADER_VIEW, which sets it
 * apart from tour rows, and its order places it among them.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

/**
 * Section header row of the home tours list, such as "Driving tours".
 */
public class TourHeader implements Serializable, TourItem {
    private final String header;
    private final int order;

    public TourHeader(String header, int order) {
        this.header = header;
        this.order = order;
    }

    public String getHeader() {
        return header;
    }

    @Override
    public int getItemType() {
        return HEADER_VIEW;
    }

    @Override
    public int getOrder() {
        return order;
    }
}
