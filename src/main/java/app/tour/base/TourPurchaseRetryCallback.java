package app.tour.base;

import F.w_2;

import com.evvitra.guide.net.responses.TourPurchaseResponse;

/**
 * Result handler for a retried tour purchase. It behaves the same as TourPurchaseCallback.
 */
public class TourPurchaseRetryCallback implements F.f<TourPurchaseResponse> {
    public final TourActivity host;

    public TourPurchaseRetryCallback(TourActivity host) { this.host = host; }

    @Override
    public void a(F.d_2<TourPurchaseResponse> call, Throwable t) {
        if(!host.isActive3()) { return; }
        host.dismissProgressDialog();
        host.handleError(t);
    }

    @Override
    public void b(F.d_2<TourPurchaseResponse> call, w_2<TourPurchaseResponse> response) {
        if(!host.isActive3()) { return; }
        // A success status with no body is treated as an error.
        if(response.a() && response.b != null) {
            TourActivity.handlePurchaseSuccess(host, response.b.getTour(), response.b.getTransactionId());
        } else {
            host.handleErrorCode(response.a.j);
        }
        host.dismissProgressDialog();
    }
}
