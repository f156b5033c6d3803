package ad.webview;

/**
 * Renders an ad response; initialize starts it.
 */
public interface AdRenderer {
    void initialize();

    void cancel();
}
