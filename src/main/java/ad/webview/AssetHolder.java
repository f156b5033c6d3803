package ad.webview;

/** One named asset of a native ad (AdViewHolder.assets); none of it is read yet. */
public class AssetHolder {
}
