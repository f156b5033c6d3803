/*
 * Serializable model for a single highlight stop that fills the TourLocationInterface contract, so
 * code written against that interface can show highlights the same way as tour locations. Several
 * interface methods return fixed values instead of fields: there is never purchased audio or a
 * preview, and the short BaseItem description is always empty. Likes are clamped at zero on write,
 * and equality is decided by id alone.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;
import java.util.List;

public class TourHighlightItem implements Serializable, Orderable, TourLocationInterface {

  public String getAddress() {
    return address;
  }

  @Override
  public String getAreaName() {
    return areaName;
  }

  @Override
  public String getAudioTitle() {
    return title;
  }

  @Override
  public boolean getBookMarked() {
    return isBookMarked;
  }

  /**
   * Always returns the empty string; the actual text is only available through getDescription.
   */
  @Override
  public String getDesc() {
    return "";
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public HighlightType getHighlightType() {
    return highlightType;
  }

  @Override
  public int getId() {
    return id;
  }

  @Override
  public String getImage() {
    return image;
  }

  @Override
  public List<Image> getImages() {
    return images;
  }

  public String getKeywords() {
    return keywords;
  }

  @Override
  public int getLikes() {
    return likes;
  }

  @Override
  public MapLocation getLocation() {
    return location;
  }

  @Override
  public int getOrder() {
    return order;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  /**
   * Highlights carry no purchased audio, so this is always null for any caller going through the
   * interface.
   */
  @Override
  public String getPurchasedAudio() {
    return null;
  }

  @Override
  public String getShareMessage() {
    return shareMessage;
  }

  /**
   * The thumbnail and the main image are the same URL field, so changing image changes both.
   */
  @Override
  public String getThumbnail() {
    return image;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String getWebsite() {
    return website;
  }

  /**
   * Returns hId, a number kept apart from id; equals does not look at it.
   */
  @Override
  public int gethId() {
    return hId;
  }

  @Override
  public boolean hasPreview() {
    return false;
  }

  @Override
  public boolean isLiked() {
    return liked;
  }

  @Override
  public String mapMarker() {
    return mapMarker;
  }

  /**
   * Takes a boxed Boolean that is unboxed into a primitive field, so passing null throws a
   * NullPointerException.
   */
  public void setBookMarked(Boolean bookMarked) {
    isBookMarked = bookMarked;
  }

  public void setDescription(String text) {
    description = text;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setImages(List<Image> images) {
    this.images = images;
  }

  @Override
  public void setIsLiked(boolean bool) {
    liked = bool;
  }

  @Override
  public void setLikes(int likes) {
    // Negative counts are stored as zero: setLikes(-3) leaves likes at 0, while setLikes(5) stores
    // 5.
    this.likes = likes < 0 ? 0 : likes;
  }

  public void setLocation(MapLocation location) {
    this.location = location;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void sethId(int hId) {
    this.hId = hId;
  }

  /**
   * Equality compares only id; for an object of another type it falls back to Object identity.
   */
  @Override public boolean equals(Object o) {
    if (o instanceof TourHighlightItem) {
      return id == ((TourHighlightItem)o).id;
    }
    return super.equals(o);
  }

  private String address;
  public String areaName;
  private boolean isBookMarked;
  public String description;
  public int id;
  public String image;
  private HighlightType highlightType;
  public List<Image> images;
  public String keywords;
  private boolean liked;
  public int likes;
  public MapLocation location;
  public String mapMarker;
  public int order;
  private String phone;
  public String shareMessage;
  public String title;
  private String website;
  public int hId;
}
