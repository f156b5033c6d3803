/*
 * Lets one producer deliver a value later, or give up by cancelling.
 */
package ad.webview;

/** A result that is set once it is known, or cancelled when it never will be. */
public interface SettableResult {
    void set(Object value);

    boolean cancel(boolean mayInterrupt);
}
