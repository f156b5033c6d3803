package com.flurry.sdk;


import java.lang.ref.WeakReference;

import analytics.store.ContextInfo;
import analytics.store.Event2;
import analytics.store.ListenerRegistry;

/**
 * Stands in for Flurry's internal lifecycle event (com.flurry.sdk.lc, not served): b the context,
 * c its info, d the kind, e the time; a() hands it to the listeners.
 */
public class lc extends Event2 {
    /** Kinds of lifecycle event. */
    public enum a { CREATE, START, END, DESTROY }

    public WeakReference<Object> b;
    public ContextInfo c;
    public a d;
    public long e;

    public lc() {
        super("com.flurry.android.sdk.ActivityLifecycleEvent");
    }

    public void a() {
        ListenerRegistry.getInstance().notifyListeners(this);
    }
}
