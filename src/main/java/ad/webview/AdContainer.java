/*
 * Declares the ready signal an ad engine's container sends once the engine is usable.
 */
package ad.webview;

/** The ads SDK's container of an ad engine; tells its ready listener once the engine can be used. */
public interface AdContainer {
    interface ReadyListener {
        void onReady();
    }
}
