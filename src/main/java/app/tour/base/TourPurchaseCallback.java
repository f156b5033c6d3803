/*
 * Retrofit callback for a tour purchase request made from a BaseActivity. Both paths return early
 * if the host's isActive3 check fails. A successful response with a body is passed to
 * BaseActivity.handlePurchaseSuccess with the returned tour and transaction id. Any other response
 * goes to handleErrorCode with its HTTP status, and a network failure goes to handleError. The
 * progress dialog is dismissed after the success or error code handling, but before handleError.
 */
package app.tour.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.net.responses.TourPurchaseResponse;

public class TourPurchaseCallback implements Callback<TourPurchaseResponse> {
    public final BaseActivity host;

    public TourPurchaseCallback(BaseActivity host) { this.host = host; }

    @Override
    public void onFailure(Call<TourPurchaseResponse> call, Throwable t) {
        if(!host.isActive3()) { return; }
        host.dismissProgressDialog();
        host.handleError(t);
    }

    @Override
    public void onResponse(Call<TourPurchaseResponse> call, Response<TourPurchaseResponse> response) {
        if(!host.isActive3()) { return; }
        if(response.isSuccessful() && response.body() != null) {
            BaseActivity.handlePurchaseSuccess(host, response.body().getTour(), response.body().getTransactionId());
        } else {
            host.handleErrorCode(response.code());
        }
        host.dismissProgressDialog();
    }
}
