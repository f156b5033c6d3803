package ad.webview;

/** Tracks how long an ad web view takes to load and render. */
public class PerformanceTracker {
}
