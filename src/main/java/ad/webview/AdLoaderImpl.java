/*
 * Gives an AdLoader a cancellation flag that other threads can set.
 */
package ad.webview;

/** An ad loader that can be called off; a called-off loader has cancelled set. */
public abstract class AdLoaderImpl implements AdLoader {
    /**
     * Volatile, so a set made on one thread is seen by a load running on another.
     */
    public volatile boolean cancelled;
}
