package com.flurry.sdk;

/**
 * Stands in for Flurry's internal Pulse callback type (com.flurry.sdk.io, not served); f() is the
 * stored code.
 */
public enum io_2 {
    INSTALL(1), SESSION_START(2), SESSION_END(3), APPLICATION_EVENT(4);

    private final int code;

    io_2(int code) {
        this.code = code;
    }

    public int f() {
        return code;
    }
}
