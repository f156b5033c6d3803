package com.tonyodev.fetch2;

/**
 * Stand-in for the Fetch download library (not served here): a request's place in the queue.
 */
public enum Priority {
    LOW, NORMAL, HIGH
}
