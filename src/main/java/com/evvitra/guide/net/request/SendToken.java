/*
 * Holds a single FCM token string given at construction; it has no getter.
 */
package com.evvitra.guide.net.request;

public class SendToken {

    private String fcmToken;

    public SendToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
