/*
 * Serializable map and preview data for a tour: map center, zoom levels, bounding box, route
 * points, directions, help entries, welcome audio and related articles. The lookup methods scan
 * their lists from the start and return the first match, or null when the list is null or has no
 * match, so callers must check for null. Only id and updateTime have setters here.
 */
package com.evvitra.guide.model;

import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import java.io.Serializable;
import java.util.List;

public class TourPreview implements Serializable {

  /**
   * Returns the first help entry whose isAudioTest is true. It returns null when help is null or
   * when no entry matches.
   */
  public HelpItem getAudioTestHelp() {
    if (help == null) {
      return null;
    }
    for (HelpItem item : help) {
      if (item.isAudioTest()) {
        return item;
      }
    }
    return null;
  }

  public MapBoundingBox getBoundingBox() {
    return boundingBox;
  }

  public List<TourDirection> getDirections() {
    return directions;
  }

  /**
   * Returns the head of the directions list, or null when the list is null or empty.
   */
  public TourDirection getFirstDirection() {
    return (directions != null && directions.size() > 0) ? directions.get(0) : null;
  }

  public List<HelpItem> getHelp() { return help; }

  public int getId() {
    return id;
  }

  public MapLocation getMapCenter() {
    return mapCenter;
  }

  public int getMapZoom() {
    return mapZoom;
  }

  public String getPreviewNavTitle() {
    return previewNavTitle;
  }

  public String getPreviewWelcomeAudio() {
    return previewWelcomeAudio;
  }

  public String getPreviewWelcomeTitle() {
    return previewWelcomeTitle;
  }

  public String getPurchasedMap() {
    return purchasedMap;
  }

  public String getPurchasedNavTitle() {
    return purchasedNavTitle;
  }

  /**
   * Linear scan that returns the first direction whose id equals directionId. Duplicate ids
   * resolve to the earliest entry, and a null list or no match gives null.
   */
  public TourDirection getTourDirection(int directionId) {
    if (directions == null) {
      return null;
    }
    for (TourDirection direction : directions) {
      if (direction.getId() == directionId) {
        return direction;
      }
    }
    return null;
  }

  public List<ExploreTabArticleGroupItem> getTourDalteNoArticle() {
    return tourDalteNoArticle;
  }

  public ExploreTabArticleGroupItem getTourKnowBeforeYouGo() {
    return tourKnowBeforeYouGo;
  }

  public List<ExploreTabArticleGroupItem> getTourRelatedArticle() {
    return tourRelatedArticle;
  }

  public List<MapLocation> getTourRoute() {
    return tourRoute;
  }

  public int getTourZoom() {
    return tourZoom;
  }

  public int getUpdateTime() {
    return updateTime;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setUpdateTime(int updateTime) {
    this.updateTime = updateTime;
  }

  public int id;
  public MapLocation mapCenter;
  public int mapZoom;
  public int tourZoom;
  public MapBoundingBox boundingBox;
  public String purchasedMap;
  public ExploreTabArticleGroupItem tourKnowBeforeYouGo;
  private List<ExploreTabArticleGroupItem> tourDalteNoArticle;
  private List<ExploreTabArticleGroupItem> tourRelatedArticle;
  public List<MapLocation> tourRoute;
  public List<TourDirection> directions;
  private int updateTime;
  public String previewWelcomeAudio;
  public String previewWelcomeTitle;
  public String purchasedNavTitle;
  public String previewNavTitle;
  private List<HelpItem> help;
}
