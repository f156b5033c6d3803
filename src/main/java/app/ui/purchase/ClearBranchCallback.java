/*
 * Handles the reply to a request whose success means the stored branch tracking ID is no longer
 * needed, so it clears that ID in the presenter's preferences.
 */
package app.ui.purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.data.response.CommonRetroFitResponse;

public class ClearBranchCallback implements Callback<CommonRetroFitResponse> {
    public final PurchasePresenter presenter;

    public ClearBranchCallback(PurchasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<CommonRetroFitResponse> call, Response<CommonRetroFitResponse> response) {
        CommonRetroFitResponse retroFitResponse = response.body();
        // A missing body, which Retrofit gives for an error status, or a false success flag
        // returns early, so the stored ID stays as it was.
        if (retroFitResponse == null || !retroFitResponse.getSuccess()) return;
        presenter.prefs.setBranchTrackID(null);
    }

    /**
     * Network failures are ignored, and the ID is not cleared.
     */
    @Override
    public void onFailure(Call<CommonRetroFitResponse> call, Throwable throwable) {
    }
}
