package com.evvitra.guide.model;

import java.util.List;

/**
 * Common view over tour stops and highlight items. Implementations may return null or fixed values
 * for fields they do not carry.
 */
public interface TourLocationInterface extends BaseItem {
  String getAreaName();

  String getAudioTitle();

  /**
   * TourLocation always returns false here.
   */
  boolean getBookMarked();

  String getDescription();

  HighlightType getHighlightType();

  int getId();

  List<Image> getImages();

  MapLocation getLocation();

  String getPhone();

  String getPurchasedAudio();

  String getShareMessage();

  String getThumbnail();

  String getWebsite();

  /**
   * TourLocation always returns 0 here.
   */
  int gethId();

  boolean hasPreview();

  boolean isLiked();

  String mapMarker();

  void setIsLiked(boolean liked);

  /**
   * The shown implementations clamp negative values to 0.
   */
  void setLikes(int likes);
}
