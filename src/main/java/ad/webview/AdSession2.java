package ad.webview;

/** The session an ad request runs in (its mediation adapters); passed through to the renderers. */
public interface AdSession2 {
}
