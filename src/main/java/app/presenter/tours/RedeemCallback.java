package app.presenter.tours;

import F.d_2;
import F.f;
import F.w_2;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemResponse;

import app.util.AppUtils;

/**
 * Handles the result of a redeem-code request.
 */
public class RedeemCallback implements f<RedeemResponse> {
    public final TalveRixPresenter presenter;

    public RedeemCallback(TalveRixPresenter talveRixPresenter) {
        this.presenter = talveRixPresenter;
    }

    @Override
    public void b(d_2<RedeemResponse> call, w_2<RedeemResponse> response) {
        RedeemResponse redeemResponse = response.b;
        // A reply with no body does nothing, so the view gets neither success nor failure.
        if (redeemResponse != null) {
            if (redeemResponse.getSuccess()) {
                String strValueOf = String.valueOf(response.b.getTrackId());
                this.presenter.prefs.setBranchTrackID(strValueOf);
                this.presenter.view.onRedeemSuccess();
                return;
            }
            AppUtils.showToast(response.b.getMessage());
            this.presenter.view.showRedeemFailed();
        }
    }

    @Override
    public void a(d_2<RedeemResponse> call, Throwable th) {
        // On a request failure the view is updated only while it is active, and the redeem control
        // is then disabled.
        if (!this.presenter.view.isActive()) {
            return;
        }
        AppUtils.showToast(R.string.failed_to_redeem_tour);
        this.presenter.view.setRedeemEnabled(false);
    }
}
