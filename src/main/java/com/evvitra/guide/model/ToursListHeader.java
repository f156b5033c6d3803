/*
 * Fixed header entry for the tours list: it always reports HEADER_VIEW and order 0.
 */
package com.evvitra.guide.model;

public final class ToursListHeader implements LocationListItem {

  @Override public int getOrder() { return 0; }
  @Override public int getItemType() { return HEADER_VIEW; }
}
