/*
 * Callback interface reporting either a failure with error details or completion.
 */
package ad.webview;

import ext.mediation.api.ErrorDetails;

public interface AdCallback2 {
    void onFailure(ErrorDetails error);
    void onComplete();
}
