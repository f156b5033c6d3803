/*
 * Row contract for the explore list: each item reports a view type, either HEADER_VIEW or
 * LIST_VIEW, and an order. Companion repeats the same constants through one shared INSTANCE.
 */
package com.evvitra.guide.model.explore;

import app.ui.adapter.Orderable;

public interface ExploreListItem extends Orderable  {

    Companion COMPANION = Companion.INSTANCE;

    int HEADER_VIEW = 0;

    int LIST_VIEW = 1;

    int getItemType();

    @Override
    int getOrder();

    public static final class Companion {
        public static final int HEADER_VIEW = 0;

        public static final int LIST_VIEW = 1;

        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
