/*
 * Declares an empty abstract base class marked with KeepAnnotation.
 */
package ad.webview;

@KeepAnnotation
public abstract class AbstractAdHelper {
}
