package com.flurry.sdk;

/**
 * Stands in for a Flurry internal singleton (com.flurry.sdk.jc, not served) that the session
 * manager creates ahead of use; a() gives the shared instance.
 */
public class jc {
    private static jc instance;

    public static synchronized jc a() {
        if (instance == null) {
            instance = new jc();
        }
        return instance;
    }
}
