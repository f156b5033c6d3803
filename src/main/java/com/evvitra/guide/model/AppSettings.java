/*
 * Map and dataset settings: two bounding boxes, minimum and maximum zoom, and a dataset id.
 */
package com.evvitra.guide.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AppSettings implements Serializable {

    private String dataset_id_app;
    private MapBoundingBox globalBoundingBox;
    private MapBoundingBox islandBoundingBox;
    private int minMapZoom;
    private int maxMapZoom;

    public String getDataset_id_app() {
        // Falls back to a fixed string when the stored id is null or empty, so callers never
        // receive null.
        return !TextUtils.isEmpty(dataset_id_app) ? dataset_id_app : "YOUR_DATASET_ID";
    }

    public MapBoundingBox getGlobalBoundingBox() {
        return globalBoundingBox;
    }

    public MapBoundingBox getIslandBoundingBox() {
        return islandBoundingBox;
    }

    public int getMaxMapZoom() {
        return maxMapZoom;
    }

    public int getMinMapZoom() {
        return minMapZoom;
    }
}
