/*
 * Single-method callback interface that receives one value of type T.
 */
package ad.webview;

public interface Consumer<T> {
    void accept(T value);
}
