/*
 * Serializable holder with getters only; no constructor or setter in this class assigns text, link
 * or image.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

/**
 * What sharing the app sends: a text, a link added after it, and an image.
 */
public class ShareItem implements Serializable {
    private String text;
    private String link;
    private String image;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
