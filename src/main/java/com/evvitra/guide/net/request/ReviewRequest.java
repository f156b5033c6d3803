/*
 * Carries a page number and a page size for a review query, with deviceType fixed to "android".
 */
package com.evvitra.guide.net.request;

public class ReviewRequest {
    private int limit;
    private String deviceType;
    private int page;

    public ReviewRequest(int limit, int page) {
        this.limit = limit;
        this.deviceType = "android";
        this.page = page;
    }
}
