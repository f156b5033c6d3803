/*
 * Declares an empty class with no fields or methods, usable as a plain marker type.
 */
package app.analytics.event2;

public class TourEvent {
}
