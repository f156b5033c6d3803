/*
 * Holds a TourPreview and an int update time, exposing both through getters with no setters.
 */
package com.evvitra.guide.net.responses;

import com.evvitra.guide.model.TourPreview;

public class TourPreviewResponse {

    private int updateTime;

    private TourPreview toursPreview;

    public TourPreviewResponse() {

    }

    public int getUpdateTime() {
        return updateTime;
    }

    public TourPreview getToursPreview() {
        return toursPreview;
    }
}
