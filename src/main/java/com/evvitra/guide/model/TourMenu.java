/*
 * Serializable description of a tour's menu screen: titles, images and text for the about,
 * highlight, preview and detail sections, plus references to the nested TourAbout, TourHighlight
 * and TourPreview objects. Most values are simple getters and setters. The preview gallery is the
 * exception: it is re-sorted every time it is read. Some fields, such as the detail texts, the
 * preview map and video, and the preferred bundle, have only getters here.
 */
package com.evvitra.guide.model;

import app.image.order.ImageOrderReverseComparator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class TourMenu implements Serializable {

  private String detailTitle;

  private String detailText;

  private String detailExtra;

  private String previewMap;

  private String previewVideo;

  private ArrayList<Image> previewGallery;

  private String tutorialBackground;

  public String getAboutTitle() {
    return aboutTitle;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public String getDescription() {
    return description;
  }

  public String getDetailExtra() {
    return detailExtra;
  }

  public String getDetailText() {
    return detailText;
  }

  public String getDetailTitle() {
    return detailTitle;
  }

  public String getHighlightTitle() {
    return highlightTitle;
  }

  public int getId() {
    return id;
  }

  public int getOrder() {
    return order;
  }

  /**
   * Boxed so that it can be null when no bundle is set; assigning the result to an int when it is
   * null throws a NullPointerException.
   */
  public Integer getPreferredBundle() {
    return preferredBundle;
  }

  /**
   * Sorts the stored list in place with ImageOrderReverseComparator on every call before returning
   * it. Any caller already holding this list therefore sees it reordered, and iterating it while
   * another call sorts it is unsafe. A null gallery is returned as is, without sorting.
   */
  public ArrayList<Image> getPreviewGallery() {
    if (previewGallery != null) {
      Collections.sort(previewGallery, ImageOrderReverseComparator.INSTANCE);
    }
    return previewGallery;
  }

  public String getPreviewImage() {
    return previewImage;
  }

  public String getPreviewMap() {
    return previewMap;
  }

  public String getPreviewTitle() {
    return previewTitle;
  }

  public String getPreviewVideo() { return previewVideo; }

  public String getTakeTourTitle() {
    return takeTourTitle;
  }

  public String getTitle() {
    return title;
  }

  public TourAbout getTourAbout() {
    return tourAbout;
  }

  public TourHighlight getTourHighlight() {
    return tourHighlight;
  }

  public TourPreview getTourPreview() {
    return tourPreview;
  }

  public String getTutorialBackground() { return tutorialBackground; }

  public void setAboutTitle(String aboutTitle) {
    this.aboutTitle = aboutTitle;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setHighlightTitle(String highlightTitle) {
    this.highlightTitle = highlightTitle;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public void setPreviewImage(String previewImage) {
    this.previewImage = previewImage;
  }

  public void setPreviewTitle(String previewTitle) {
    this.previewTitle = previewTitle;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTourAbout(TourAbout tourAbout) {
    this.tourAbout = tourAbout;
  }

  public void setTourHighlight(TourHighlight tourHighlight) {
    this.tourHighlight = tourHighlight;
  }

  public void setTourPreview(TourPreview tourPreview) {
    this.tourPreview = tourPreview;
  }

  public int id;
  /**
   * Null means no preferred bundle; the other fields are primitives or references with no special
   * null meaning here.
   */
  private Integer preferredBundle;
  public int order;
  public String aboutImage;
  public String highlightImage;
  public String previewImage;
  public String title;
  public String description;
  public String previewTitle;
  public String aboutTitle;
  public String highlightTitle;
  private String takeTourTitle;
  public TourAbout tourAbout;
  public TourHighlight tourHighlight;
  public TourPreview tourPreview;
  public String backgroundImage;

}
