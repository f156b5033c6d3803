package ad.webview;

/** A part of the ads SDK that shows an ad. */
public interface AdBase {
}
