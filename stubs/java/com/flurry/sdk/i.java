package com.flurry.sdk;

/**
 * Stands in for a Flurry internal class (com.flurry.sdk.i, not served) that ClassPreloader loads
 * ahead of use.
 */
public class i {
}
