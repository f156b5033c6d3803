package ad.webview;

/**
 * Receives named app events with their optional info.
 */
public interface AdOptions {
    /**
     * The info argument may be null.
     */
    void onAppEvent(String name, String info);
}
