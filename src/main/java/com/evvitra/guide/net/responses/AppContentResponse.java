/*
 * Holds app content and an int update time. It has a no-argument constructor plus setters, so it
 * can be filled one field at a time.
 */
package com.evvitra.guide.net.responses;

import com.evvitra.guide.model.AppContent;

public class AppContentResponse {

    private AppContent app;
    private int updateTime;

    public AppContentResponse() {

    }

    public AppContent getApp() {
        return app;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setApp(AppContent app) {
        this.app = app;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
