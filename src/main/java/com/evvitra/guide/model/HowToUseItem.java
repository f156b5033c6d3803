/*
 * Orderable step with a title, content and a public order field that getOrder returns.
 */
package com.evvitra.guide.model;

import app.ui.adapter.Orderable;

import java.io.Serializable;

public class HowToUseItem implements Serializable, Orderable {
    public int order;
    public String itemTitle;
    public String itemContent;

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
}
