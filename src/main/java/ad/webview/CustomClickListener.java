package ad.webview;

/** Listener told when an asset of a custom-template ad was clicked. */
public interface CustomClickListener {
}
