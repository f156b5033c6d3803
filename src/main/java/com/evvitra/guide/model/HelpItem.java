/*
 * Serializable, orderable help entry with an id, sort position, title, content and an audio-test
 * flag.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

public class HelpItem implements Orderable, Serializable {
    private int id;
    private int order;
    private String itemTitle;
    private String itemContent;
    private boolean isAudioTest;

    /**
     * Leaves every field at its default: id and order 0, texts null, audio test false.
     */
    public HelpItem() {
    }

    /**
     * Sets only id, order and title; content stays null and the audio-test flag false until their
     * setters run.
     */
    public HelpItem(int id, int order, String itemTitle) {
        this.id = id;
        this.order = order;
        this.itemTitle = itemTitle;
    }

    public int getId() {
        return id;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public boolean isAudioTest() {
        return isAudioTest;
    }

    public void setAudioTest(boolean audioTest) {
        isAudioTest = audioTest;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
