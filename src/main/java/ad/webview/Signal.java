/*
 * Exposes one typed request signal through getValue.
 */
package ad.webview;

/** One signal the ads SDK adds to its requests; its value is null when it has none. */
public interface Signal<T> {
    T getValue();
}
