/*
 * Empty final class carrying only the keep annotation, with no members.
 */
package ad.webview;

@KeepAnnotation
public final class AdConstants {
}
