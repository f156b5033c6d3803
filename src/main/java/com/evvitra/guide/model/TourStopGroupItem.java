/*
 * Serializable model for one stop inside a TourStopGroup. It holds its text, images, preview
 * audio, bookmark flag and an expanded flag that can be toggled, and it exposes an order for
 * sorting. Apart from isBookMarked and isExpanded, its fields have only getters here.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;
import java.util.List;

public class TourStopGroupItem implements Serializable, Orderable {

  public String getAreaName() {
    return areaName;
  }

  public boolean getBookMarked() {
    return isBookMarked;
  }

  public String getDescription() {
    return description;
  }

  public int getId() {
    return id;
  }

  public PreviewAudio getPreviewAudio() {
    return previewAudio;
  }

  public int getShakaCount() {
    return shakaCount;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Expansion state that is separate from the loaded data; setExpanded changes it.
   */
  public boolean isExpanded() {
    return isExpanded;
  }

  /**
   * The boxed Boolean is unboxed into a primitive, so passing null throws a NullPointerException.
   */
  public void setBookMarked(Boolean bookMarked) {
    isBookMarked = bookMarked;
  }

  public void setExpanded(boolean expanded) {
    isExpanded = expanded;
  }

  @Override
  public int getOrder() {
    return order;
  }

  public List<Image> getTourStopGroupItemImages() {
    return tourStopGroupItemImages;
  }

  private String areaName;
  private String description;
  private int shakaCount;
  private PreviewAudio previewAudio;
  private String title;
  private int id;
  private boolean isBookMarked;
  private boolean isExpanded;
  private List<Image> tourStopGroupItemImages;
  private int order;

}
