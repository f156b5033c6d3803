/*
 * Like state of one object, identified by its id and a type string.
 */
package com.evvitra.guide.model;

public class LikeObject {

  /**
   * These constants name the highlight item, location and tour button kinds; setType accepts any
   * string without checking it against them.
   */
  public static final String TYPE_HIGHLIGHT = "tourHighlightItem";
  public static final String TYPE_LOCATION = "tourLocation";
  public static final String TYPE_TOUR = "tourButton";

  public boolean isLiked;
  public int objectId;
  public String type;

  public int getObjectId() {
    return objectId;
  }

  public String getType() {
    return type;
  }

  public boolean isLiked() {
    return isLiked;
  }

  public void setIsLiked(boolean isLiked) {
    this.isLiked = isLiked;
  }

  public void setObjectId(int objectId) {
    this.objectId = objectId;
  }

  public void setType(String type) {
    this.type = type;
  }
}
