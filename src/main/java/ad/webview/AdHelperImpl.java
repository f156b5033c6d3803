/*
 * Concrete, empty subclass of AbstractAdHelper, also marked with KeepAnnotation.
 */
package ad.webview;

@KeepAnnotation
public class AdHelperImpl extends AbstractAdHelper {
}
