package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch download library (not served here): the networks a download may use.
 */
public enum NetworkType {
    /**
     * Only ALL is declared here; the library also has WIFI_ONLY.
     */
    ALL
}
