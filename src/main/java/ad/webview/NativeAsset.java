package ad.webview;

/** One named asset of a native ad view (AdViewHolder.nativeAssets); none of it is read yet. */
public class NativeAsset {
}
