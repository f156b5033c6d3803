/*
 * Records a store purchase or restore: receipt data, signature, an optional id, device details,
 * the OS release read at construction and a timestamp in seconds. The fields are private with no
 * getters.
 */
package com.evvitra.guide.model;

import android.os.Build;

import java.util.Date;

public class Purchase {

    private String id = null;
    private String receiptData = null;
    private String signature = null;
    private String deviceId = null;
    private String os = "android";
    private final String ver = Build.VERSION.RELEASE;
    private String deviceType = "android";
    /**
     * Seconds since the epoch, set only by the no-arg constructor; integer division drops the
     * milliseconds, so 5,999 ms stores 5.
     */
    private long date = 0L;
    private boolean isrestore = false;

    /**
     * Does not call this(), so date stays 0 for purchases built here.
     */
    public Purchase(String os, String receiptData, String signature, String deviceId, String deviceType, boolean isrestore) {
        this.os = os;
        this.receiptData = receiptData;
        this.signature = signature;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.isrestore = isrestore;
    }

    public Purchase() {
        date = new Date().getTime() / 1000L;
    }

    /**
     * In this constructor signature comes before receiptData in the arguments.
     */
    public Purchase(String id, String signature, String receiptData, boolean isrestore) {
        this();
        this.id = id;
        this.receiptData = receiptData;
        this.signature = signature;
        this.isrestore = isrestore;
    }

    public Purchase(String signature, String receiptData, boolean isrestore) {
        this();
        this.receiptData = receiptData;
        this.signature = signature;
        this.isrestore = isrestore;
    }
}
