package ad.webview;

/** Loads the ads SDK's ad engine. */
public interface EngineLoader {
}
