package app.feature.redeem.callback;

import F.d_2;
import F.f;
import F.w_2;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemResponse;

import app.util.AppUtils;

/**
 * Handles the redeem request result for the model's view and prefs.
 */
public class RedeemCallback implements f<RedeemResponse> {
    public final RedeemModel model;

    public RedeemCallback(RedeemModel redeemModel) {
        this.model = redeemModel;
    }

    @Override
    public void b(d_2<RedeemResponse> call, w_2<RedeemResponse> response) {
        // A response with no body is ignored, leaving the view as it was.
        if (response.b != null) {
            if (response.b.getSuccess()) {
                // The track id is stored as text; a null id becomes "null".
                String valueOf = String.valueOf(response.b.getTrackId());
                this.model.prefs.setBranchTrackID(valueOf);
                this.model.view.openMainScreen();
            } else {
                AppUtils.showToastText(response.b.getMessage());
                this.model.view.showInvalidRedeemCode();
            }
        }
    }

    @Override
    public void a(d_2<RedeemResponse> call, Throwable th) {
        // On network failure the view is only touched while it is still active.
        if (this.model.view.isActive3()) {
            AppUtils.showToast(R.string.failed_to_redeem_tour);
            this.model.view.setProgressVisible(false);
        }
    }
}
