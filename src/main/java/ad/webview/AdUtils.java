/*
 * Declares an empty class marked with KeepAnnotation that has no members.
 */
package ad.webview;

@KeepAnnotation
public class AdUtils {
}
