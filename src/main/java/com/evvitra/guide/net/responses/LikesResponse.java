/*
 * Holds a single like count, exposed through one getter.
 */
package com.evvitra.guide.net.responses;

public class LikesResponse {
    private int likes;

    public int getLikes() {
        return likes;
    }
}
