/*
 * Generic interface over two type parameters that declares no methods.
 */
package ad.webview;

public interface Transform<D, R> {
}
