/*
 * Callback interface with a single no-argument, no-result onComplete hook.
 */
package ads.loader;

public interface Callback {
    void onComplete();
}
