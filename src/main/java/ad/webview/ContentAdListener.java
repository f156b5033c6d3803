package ad.webview;

/** Listener told when a content ad has loaded. */
public interface ContentAdListener {
}
