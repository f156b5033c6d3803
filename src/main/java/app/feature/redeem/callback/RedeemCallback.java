/*
 * Handles the result of the redeem request. When the server reports success, the track id is saved
 * in Prefs as text and the main screen opens. When the server rejects the code, its message is
 * shown as a toast and the code is marked invalid. A missing body or a network failure gives a
 * generic failure toast and hides the progress, but only while isActive3 holds.
 */
package app.feature.redeem.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.net.responses.RedeemResponse;

import app.util.AppUtils;

public class RedeemCallback implements Callback<RedeemResponse> {
    public final RedeemModel model;

    public RedeemCallback(RedeemModel redeemModel) {
        this.model = redeemModel;
    }

    @Override
    public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
        // A response with no body is reported as a failed redeem.
        if (response.body() != null) {
            if (response.body().getSuccess()) {
                // String.valueOf gives the text form of the id, since the preference stores a
                // String.
                String valueOf = String.valueOf(response.body().getTrackId());
                this.model.prefs.setBranchTrackID(valueOf);
                this.model.view.openMainScreen();
            } else {
                AppUtils.showToastText(response.body().getMessage());
                this.model.view.showInvalidRedeemCode();
            }
        } else if (this.model.view.isActive3()) {
            AppUtils.showToast(R.string.failed_to_redeem_tour);
            this.model.view.setProgressVisible(false);
        }
    }

    @Override
    public void onFailure(Call<RedeemResponse> call, Throwable th) {
        // Skipped when isActive3 is false, so nothing touches the view in that state.
        if (this.model.view.isActive3()) {
            AppUtils.showToast(R.string.failed_to_redeem_tour);
            this.model.view.setProgressVisible(false);
        }
    }
}
