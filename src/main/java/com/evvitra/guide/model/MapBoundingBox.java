/*
 * Rectangle on a map given by its top-left and bottom-right corners; both corners are public and
 * stay null until set.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class MapBoundingBox implements Serializable {
    public MapLocation bottomRight;
    public MapLocation topLeft;

    public MapLocation getBottomRight() {
        return bottomRight;
    }

    public MapLocation getTopLeft() {
        return topLeft;
    }
}
