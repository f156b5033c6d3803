/*
 * Holds an id and two image strings, one for a bundle and one for an offline map; with no setters,
 * all three are read-only here and may be null or 0.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class TalveRixTab implements Serializable {
    private String bundleImage;
    private int id;
    private String offlineMapImage;

    public String getBundleImage() {
        return bundleImage;
    }

    public int getId() {
        return id;
    }

    public String getOfflineMapImage() {
        return offlineMapImage;
    }
}
