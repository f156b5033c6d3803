package com.tonyodev.fetch2core;

/**
 * Stand-in for the Fetch download library (not served by any registry here): a callback with one value.
 */
public interface Func<T> {
    void call(T result);
}
