/*
 * Contract for entries in a tour list: each reports a view type, one of the three constants, so an
 * adapter can pick a layout, and an order used for sorting.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

public interface TourItem extends Orderable {
  int HEADER_VIEW = 0;
  int LIST_VIEW = 1;
  int BUNDLE_VIEW = 2;

  int getItemType();
  @Override
  int getOrder();
}
