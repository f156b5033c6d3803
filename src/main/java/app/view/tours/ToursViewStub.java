/*
 * Declares an empty public class with no fields or methods.
 */
package app.view.tours;

public class ToursViewStub {}
