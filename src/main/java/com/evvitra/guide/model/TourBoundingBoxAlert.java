/*
 * Title and subtitle for an alert about a tour's bounding box; both are read-only here and null
 * unless set.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class TourBoundingBoxAlert implements Serializable {
    private String subTitle;
    private String title;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }
}
