/*
 * Retrofit callback for a retried tour purchase, and it behaves the same way as the first-attempt
 * callback. If isActive3 on the host is false, nothing runs. A successful response with a body
 * passes the tour and transaction id to BaseActivity.handlePurchaseSuccess, and other statuses go
 * to handleErrorCode. Network failures dismiss the progress dialog first and then call
 * handleError.
 */
package app.tour.base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.net.responses.TourPurchaseResponse;

public class TourPurchaseRetryCallback implements Callback<TourPurchaseResponse> {
    public final BaseActivity host;

    public TourPurchaseRetryCallback(BaseActivity host) { this.host = host; }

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
