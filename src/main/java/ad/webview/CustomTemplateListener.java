package ad.webview;

/** Listener told when a custom-template ad has loaded. */
public interface CustomTemplateListener {
}
