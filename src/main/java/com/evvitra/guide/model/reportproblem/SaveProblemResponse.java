/*
 * Holds the server's reply to a saved problem report, parsed by Gson from the "message" and
 * "status" keys; either field is null when its key is missing.
 */
package com.evvitra.guide.model.reportproblem;

import com.google.gson.annotations.SerializedName;

public final class SaveProblemResponse {
    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private Integer status;

    public final String getMessage() {
        return this.message;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
