/*
 * Carries a last-update time and an optional language code. The one-argument constructor leaves
 * lang_code null.
 */
package com.evvitra.guide.net.request;

public class UpdateContentRequest {
    private long lastUpdate;
    public String lang_code;

    public UpdateContentRequest(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public UpdateContentRequest(long lastUpdate, String lang_code) {
        this.lastUpdate = lastUpdate;
        this.lang_code = lang_code;
    }
}
