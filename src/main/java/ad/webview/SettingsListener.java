package ad.webview;

/** Takes the ads SDK's stored settings once they are read (SettingsStore). */
public interface SettingsListener {
}
