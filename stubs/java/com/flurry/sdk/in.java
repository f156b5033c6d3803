package com.flurry.sdk;

/**
 * Stands in for Flurry's internal agent type (com.flurry.sdk.in, not served), named only as the
 * type of a session record's agent.
 */
public class in {
}
