package ad.webview;

/** Listener told when an app-install (image) ad has loaded. */
public interface ImageListener {
}
