/*
 * Defines work that can be run or called off through one of two abstract calls.
 */
package ad.webview;

/** Work of the ads SDK that can be called off: dispose() does the work, setCancelled() calls it off. */
public abstract class CancellableTask {
    public abstract void setCancelled();

    public abstract void dispose();
}
