/*
 * Serializable, orderable highlight kind with a title and an icon.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

public class HighlightType implements Serializable, Orderable {
    private String title;
    private String icon;

    public HighlightType(String title) {
        // icon is not set here and has no setter.
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int getOrder() {
        // Always 0, so every type ties when sorted by order.
        return 0;
    }

    public String getTitle() {
        return title;
    }
}
