/*
 * Wraps a single ShareItem read through getApp; it stays null unless set.
 */
package com.evvitra.guide.model;

import java.io.Serializable;

public class Share implements Serializable {
    private ShareItem app;

    public ShareItem getApp() {
        return app;
    }
}
