package ad.webview;

/**
 * A sink for events generated during the lifecycle of an ad.
 */
public interface AdEventSink {
}
