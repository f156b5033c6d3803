/*
 * Carries an audio preview's name, url and playback status, where the status is one of the four
 * constants below.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class PreviewAudio implements Serializable {
    /**
     * status starts at 0, so a new preview reads as STOP until setStatus changes it.
     */
    public static final int LOADING = 3;
    public static final int PAUSE = 2;
    public static final int PLAYING = 1;
    public static final int STOP = 0;
    private String name;
    private int status;
    private String url;

    public String getName() {
        return this.name;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUrl() {
        return this.url;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
