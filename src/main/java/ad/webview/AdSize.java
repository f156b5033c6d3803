/*
 * Callback delivering a hash string together with a list of feature strings.
 */
package ad.webview;

import java.util.ArrayList;

public interface AdSize {
    void onHashComputed(String hash, ArrayList<String> features);
}
