package com.flurry.sdk;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Flurry's internal session info (com.flurry.sdk.jn, not served): c start time, e
 * end time (-1 while running), d_5 the elapsed-realtime base, g the last timestamp handed out, h
 * the session parameters.
 */
public class jn {
    public long c = System.currentTimeMillis();
    public long e = -1;
    public long d_5 = SystemClock.elapsedRealtime();
    public long g;
    public Map<String, String> h = new HashMap<>();
}
