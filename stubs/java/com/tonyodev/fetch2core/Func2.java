package com.tonyodev.fetch2core;

/**
 * Stand-in for the Fetch download library (not served by any registry here): a callback with one value that may be null.
 */
public interface Func2<T> {
    void call(T result);
}
