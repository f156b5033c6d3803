package ad.webview;

/**
 * A marker interface with no methods, so implementing it imposes no obligations.
 */
public interface AdRenderer {
}
