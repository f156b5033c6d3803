/*
 * Header row for the explore list, with item type 0 (HEADER_VIEW) and a fixed order of 0.
 */
package com.evvitra.guide.model.explore;

public final class ExploreListHeader implements ExploreListItem {
    public ExploreListHeader() {
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
