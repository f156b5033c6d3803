package com.flurry.sdk;

/**
 * Stands in for Flurry's internal Pulse submission status (com.flurry.sdk.ii, not served); f() is
 * the stored code.
 */
public enum ii {
    COMPLETE(1), TIMEOUT(2), INVALID_RESPONSE(3), PENDING_COMPLETION(4);

    private final int code;

    ii(int code) {
        this.code = code;
    }

    public int f() {
        return code;
    }
}
