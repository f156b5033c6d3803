/*
 * Declares an empty nested Callback interface inside an annotated holder class.
 */
package ads.request;

import ad.webview.KeepAnnotation;

@KeepAnnotation
public class AdCallbacks {

    public interface Callback {
    }
}
