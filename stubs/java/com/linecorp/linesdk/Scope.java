package com.linecorp.linesdk;

/**
 * Stand-in for the LINE SDK (not served here): a permission asked for at sign-in.
 */
public class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }
}
