/*
 * Read-only group of tour stops: a title and its list of stop items, with no setters here.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.List;

public class TourStopGroup implements Serializable {

  public String getTitle() {
    return title;
  }

  public List<TourStopGroupItem> getTourStopGroupItems() {
    return tourStopGroupItems;
  }

  private String title;
  private List<TourStopGroupItem> tourStopGroupItems;
}
