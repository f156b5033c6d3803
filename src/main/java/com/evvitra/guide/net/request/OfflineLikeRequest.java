/*
 * Collects LikeObject entries in a public list. addLike appends one entry, isEmpty checks whether
 * the list has any, and setLikes replaces the list with the caller's own list, which is not
 * copied.
 */
package com.evvitra.guide.net.request;

import com.evvitra.guide.model.LikeObject;

import java.util.ArrayList;
import java.util.List;

public class OfflineLikeRequest {
    public List<LikeObject> likes = new ArrayList<>();

    public void addLike(LikeObject likeObject) {
        likes.add(likeObject);
    }

    public boolean isEmpty() {
        return likes.size() == 0;
    }

    public OfflineLikeRequest() {

    }

    public void setLikes(List<LikeObject> likes) {
        this.likes = likes;
    }
}
