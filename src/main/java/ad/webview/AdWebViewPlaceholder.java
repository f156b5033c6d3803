/*
 * Empty class marked with KeepAnnotation; it declares no fields or methods.
 */
package ad.webview;

@KeepAnnotation
public class AdWebViewPlaceholder {
}
