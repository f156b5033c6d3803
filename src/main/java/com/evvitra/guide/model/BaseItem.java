/*
 * Read-only contract for listed items: description, image, like count, order and title.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

public interface BaseItem extends Orderable, Serializable {

  String getDesc();
  String getImage();
  int getLikes();
  int getOrder();
  String getTitle();
}
