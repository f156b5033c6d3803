package ad.webview;

/** The metrics an ad web view reports. */
public class MetricsConfig {
}
