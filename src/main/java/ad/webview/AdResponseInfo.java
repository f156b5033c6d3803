package ad.webview;

/** What an ad web view knows of the response it shows. */
public class AdResponseInfo {
}
