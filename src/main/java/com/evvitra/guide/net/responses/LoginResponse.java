/*
 * Public holder for an access token, a transaction id and a User.
 */
package com.evvitra.guide.net.responses;

import com.evvitra.guide.model.User;

public class LoginResponse {

    public String accessToken;
    public String transactionId;
    public User user;

    public LoginResponse() {
    }
}
