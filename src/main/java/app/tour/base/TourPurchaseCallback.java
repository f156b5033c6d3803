package app.tour.base;

import F.w_2;

import com.evvitra.guide.net.responses.TourPurchaseResponse;

/**
 * Result handler for a tour purchase call. Both paths do nothing once the host is no longer
 * active.
 */
public class TourPurchaseCallback implements F.f<TourPurchaseResponse> {
    public final TourActivity host;

    public TourPurchaseCallback(TourActivity host) { this.host = host; }

    @Override
    public void a(F.d_2<TourPurchaseResponse> call, Throwable t) {
        if(!host.isActive3()) { return; }
        host.dismissProgressDialog();
        host.handleError(t);
    }

    @Override
    public void b(F.d_2<TourPurchaseResponse> call, w_2<TourPurchaseResponse> response) {
        if(!host.isActive3()) { return; }
        // Only a successful response with a body counts as a purchase. Anything else goes by the
        // error code.
        if(response.a() && response.b != null) {
            TourActivity.handlePurchaseSuccess(host, response.b.getTour(), response.b.getTransactionId());
        } else {
            host.handleErrorCode(response.a.j);
        }
        // The progress dialog closes after the result is handled, on both success and failure.
        host.dismissProgressDialog();
    }
}
