package ad.webview;

/** Gives the signals an ad web view adds to requests. */
public class SignalProvider {
}
