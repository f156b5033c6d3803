/*
 * Serializable model for one stop on a tour, used both as a TourLocationInterface for playback and
 * detail screens and as a list row of type LIST_VIEW. Its order field drives several behaviours:
 * zero marks the start location and also decides whether the audio title gets a numeric prefix.
 * The image is picked from its image list rather than stored directly. Several interface members
 * return fixed null, false or zero values because a location has no area, phone, website, bookmark
 * or highlight type.
 */
package com.evvitra.guide.model;

import android.text.TextUtils;

import app.ui.adapter.Orderable;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class TourLocation implements Serializable, Orderable, TourLocationInterface, LocationListItem {

	public double getCourseMax() {
		return courseMax;
	}

	public double getCourseMin() {
		return courseMin;
	}

	@Override public String getAreaName() { return null; }
	/**
	 * A non-zero order is prefixed onto the title: order 3 with title "Harbor" gives "3. Harbor",
	 * while order 0 gives just "Harbor". Locale.US keeps the digits in ASCII whatever the device
	 * locale is.
	 */
	@Override public String getAudioTitle() { return order != 0 ? String.format(Locale.US, "%d. %s", order, title) : title; }
	@Override public boolean getBookMarked() { return false; }
	@Override public HighlightType getHighlightType() { return null; }
	@Override public String getDesc() { return description; }
	@Override public String getDescription() { return description; }
	@Override public String getPhone() { return null; }
	@Override public int gethId() { return 0; }

	@Override public String getShareMessage() {
		return shareMessage;
	}

	/**
	 * True only when previewAudio is neither null nor the empty string.
	 */
	@Override public boolean hasPreview() {
		return !TextUtils.isEmpty(previewAudio);
	}

	/**
	 * Every location is shown with the list row layout.
	 */
	@Override public int getItemType() { return LIST_VIEW; }

	@Override
	public int getId() {
		return id;
	}

	// Prefers the image with order 1, otherwise the first one
	@Override
	public String getImage() {
	  // A null or empty image list gives null. Otherwise the loop returns the first image whose
	  // order is 1, if there is one.
	  if (images != null && images.size() > 0) {
	    for (Image image : images) {
	      if (image.getOrder() == 1) {
	        return image.getImage();
        }
      }
      // Reached only when no image has order 1.
      return images.get(0).getImage();
	  }
	  return null;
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

	public String getPreviewAudio() {
		return previewAudio;
	}

	@Override
	public String getPurchasedAudio() {
	  return purchasedAudio;
	}

	public int getRadius() {
	  return radius;
	}

	@Override
	public String getThumbnail() {
	  return thumbnail;
	}

	@Override public String getTitle() { return title; }

	@Override public String getWebsite() {
		return null;
	} 

	public boolean isCheckpoint() {
    return isCheckpoint;
  }

  @Override
  public boolean isLiked() {
	  return liked;
  }

  public boolean isPlaying() {
    return isPlaying;
  }

  /**
   * Order 0 marks the start location, the same case in which getAudioTitle leaves off the numeric
   * prefix.
   */
  public boolean isStartLocation() { return order == 0; }

	@Override
	public String mapMarker() {
		return mapMarker;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
	  this.id = id;
	}

	public void setImages(List<Image> images) {
	  this.images = images;
	}

	@Override
	public void setIsLiked(boolean liked) {
	  this.liked = liked;
  }
	
	@Override
	public void setLikes(int likes) {
	  // Negative values are clamped: setLikes(-1) stores 0.
	  this.likes = likes < 0 ? 0 : likes;
	}

	public void setLocation(MapLocation location) {
	  this.location = location;
	}
	
	public void setOrder(int order) {
	  this.order = order;
	}
	
	public void setPlaying(boolean playing) {
	  this.isPlaying = playing;
	}
	
	public void setRadius (int radius) {
    this.radius = radius;
  }

	public void setTitle(String title) {
	  this.title = title;
	}
	
	public int id;
	public String description;
	public String keywords;
	public List<Image> images;
	public String shareMessage;
	public double courseMin;
	public double courseMax;
	public MapLocation location;
	public int radius;
	public String thumbnail;
	/**
	 * A new location starts unliked with zero likes until the setters or deserialized data change
	 * them.
	 */
	public boolean liked = false;
  public int likes =0;
  public String mapMarker;
  public int order;
  public String title;
  public String previewAudio;
	public String purchasedAudio;
	private boolean isCheckpoint;
	private boolean isPlaying;
}
