/*
 * Immutable description of one gallery page: its type, source url and optional preview. Value
 * equality over all three fields lets items be found and removed in collections by content.
 * isHttpUrl tells online sources apart from local ones.
 */
package com.evvitra.guide.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * One page of the media gallery: an image or a YouTube video, with an optional preview image.
 */
public class MediaItem implements Serializable {

    /**
     * The ordinal picks the page kind in MediaPagerAdapter: 0 is an image, 2 a YouTube video.
     */
    public enum Type {
        /**
         * Reordering these constants changes their ordinals, which would change the page kind
         * MediaPagerAdapter builds for each item.
         */
        IMAGE, VIDEO, YOUTUBE
    }

    private final Type type;
    private final String url;
    private final String previewUrl;

    public MediaItem(Type type, String url) {
        // An item made without a preview keeps previewUrl as null.
        this(type, url, null);
    }

    public MediaItem(Type type, String url, String previewUrl) {
        this.type = type;
        this.url = url;
        this.previewUrl = previewUrl;
    }

    /**
     * Equal by content, so an item read back from fragment arguments still matches the adapter's
     * copy when it is removed.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem other = (MediaItem) o;
        // Objects.equals treats two null urls or two null previews as equal.
        return type == other.type && Objects.equals(url, other.url) && Objects.equals(previewUrl, other.previewUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items land in the same hash
        // bucket.
        return Objects.hash(type, url, previewUrl);
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True for an online url; anything else is a path in the media cache.
     */
    public boolean isHttpUrl() {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
