/*
 * Holds one integer progress value in a public, mutable field.
 */
package app.analytics.event2;

public class ProgressValue {
    public int value;

    public ProgressValue(int value) {
        this.value = value;
    }
}
