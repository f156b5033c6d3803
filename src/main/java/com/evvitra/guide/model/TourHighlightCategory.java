/*
 * Data holder for one category of tour highlights, carrying its title, description, image, like
 * count, display order and the list of highlight items it groups. The getters required by BaseItem
 * and Orderable map onto the cat-prefixed fields, so generic list code can read the title,
 * description and image without knowing this type. Identity for equality is the id field, not
 * catId.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.util.List;

public class TourHighlightCategory implements Orderable, BaseItem {

	public String getCatDescription() {
		return catDescription;
	}

	public int getCatId() {
		return catId;
	}

	public String getCatImage() {
		return catImage;
	}

	public String getCatTitle() {
		return catTitle;
	}

	/**
	 * The BaseItem description view is the category description, so getDesc and getCatDescription
	 * always agree.
	 */
	@Override
	public String getDesc() {
		return catDescription;
	}

	/**
	 * This id, not catId, is the value equals compares.
	 */
	public int getId() {
		return id;
	}

	@Override
	public String getImage() {
		return catImage;
	}

	public List<TourHighlightItem> getItems() {
		return items;
	}

	@Override
	public int getLikes() {
		return likes;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public String getTitle() {
		return catTitle;
	}

	public void setCatDescription(String catDescription) {
		this.catDescription = catDescription;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public void setCatImage(String catImage) {
		this.catImage = catImage;
	}

	public void setCatTitle(String catTitle) {
		this.catTitle = catTitle;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItems(List<TourHighlightItem> items) {
		this.items = items;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int id;
	public String catTitle;
	public String catDescription;
	public String catImage;
	public int catId;
	public int likes;
	public List<TourHighlightItem> items;
	public int order;

	/**
	 * Two categories are equal when their id values match, even if every other field differs;
	 * anything that is not a TourHighlightCategory falls back to Object identity.
	 */
	@Override public boolean equals(Object o) {
		if (o instanceof TourHighlightCategory) {
			return id == ((TourHighlightCategory)o).id;
		}
		return super.equals(o);
	}
}
