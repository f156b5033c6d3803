/*
 * Stamps a successful review response with the current time in milliseconds and saves it in Prefs.
 * Unsuccessful or empty responses and failed calls are ignored.
 */
package app.sync;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.net.responses.ReviewResponse;

public class ReviewCallback implements Callback<ReviewResponse> {

    public ReviewCallback(SyncManager owner) {}

    @Override
    public void onResponse(
            Call<ReviewResponse> call,
            Response<ReviewResponse> response
    ) {
        if (response.isSuccessful() && response.body() != null) {
            response.body().setUpdatedReviewTime(System.currentTimeMillis());
            Prefs.getPrefs().saveReviewResponse(response.body());
        }
    }

    @Override
    public void onFailure(Call<ReviewResponse> call, Throwable t) {}
}
