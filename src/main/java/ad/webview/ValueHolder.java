/*
 * The result field is volatile, so a value set on one thread is seen by readers on others.
 */
package ad.webview;

/** Holds a value of the ads SDK until it is set. */
public class ValueHolder<T> {
    public volatile T result;

    public void set(T value) {
        result = value;
    }
}
