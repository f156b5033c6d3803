/*
 * Handles the server's reply to a bundle purchase. A successful response with a body goes to
 * BaseActivity.handleBundlePurchaseSuccess with the bundle and transaction id, any other response
 * to the host's error-code handling, and a failed call to handleError. Nothing runs unless the
 * host's isActive3 check passes.
 */
package app.tour.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.net.responses.BundlePurchaseResponse;

/**
 * Result handler for a bundle purchase call. Both paths do nothing once the host is no longer
 * active.
 */
public class BundlePurchaseCallback implements Callback<BundlePurchaseResponse> {
    public final BaseActivity host;

    public BundlePurchaseCallback(BaseActivity host) { this.host = host; }

    @Override
    public void onFailure(Call<BundlePurchaseResponse> call, Throwable t) {
        if(!host.isActive3()) { return; }
        host.dismissProgressDialog();
        // On a failed call the dialog is closed before the error is shown; a response closes it
        // only after handling.
        host.handleError(t);
    }

    @Override
    public void onResponse(Call<BundlePurchaseResponse> call, Response<BundlePurchaseResponse> response) {
        if(!host.isActive3()) { return; }
        // Only a successful response with a body counts as a purchase. Anything else goes by the
        // error code.
        if(response.isSuccessful() && response.body() != null) {
            BaseActivity.handleBundlePurchaseSuccess(host, response.body().getBundle(), response.body().getTransactionId());
        } else {
            host.handleErrorCode(response.code());
        }
        // The progress dialog closes after the result is handled, on both success and failure.
        host.dismissProgressDialog();
    }
}
