package app.analytics;

/**
 * Event without payload.
 */
public class Sentinel { }
