/*
 * Item contract for a location list: each item reports a view type, HEADER_VIEW or LIST_VIEW, and
 * an order.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

public interface LocationListItem extends Orderable {

    int HEADER_VIEW = 0;
    int LIST_VIEW = 1;

    int getItemType();

    @Override
    int getOrder();

    /**
     * Repeats the two constants with the same values; the companion field below holds its single
     * instance.
     */
    final class Companion {
        public static final int HEADER_VIEW = 0;
        public static final int LIST_VIEW = 1;
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    LocationListItem.Companion companion = LocationListItem.Companion.$$INSTANCE;
}
