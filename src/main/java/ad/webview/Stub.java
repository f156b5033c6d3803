/*
 * An empty class kept by annotation, with no members.
 */
package ad.webview;

@KeepAnnotation
public class Stub {

}
