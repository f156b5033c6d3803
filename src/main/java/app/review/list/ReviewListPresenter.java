/*
 * Loads app reviews page by page from the API into the attached view and caches the first page in
 * Prefs, so the cached copy can be shown when a load fails or the server answers with an error.
 * The callback first checks that the view is still attached. It then clears the loading state for
 * page 1 and updates the last-page flag and summary. Page 1 replaces the list and is saved; later
 * pages are appended.
 */
package app.review.list;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.base.BasePresenter;
import main.client.app.ui.screens.review.view.ReviewListView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppReview;
import com.evvitra.guide.net.request.ReviewRequest;
import com.evvitra.guide.net.responses.ReviewResponse;

import java.util.List;

public class ReviewListPresenter extends BasePresenter<ReviewListView> {
    public final ApiService apiService;
    public final Prefs prefs;


    public ReviewListPresenter(ApiService apiService, Prefs prefs) {
        this.apiService = apiService;
        this.prefs = prefs;
    }

    /**
     * Only page 1 turns the loading indicator on and off, so loading later pages leaves it
     * untouched.
     */
    public void loadReviews(final int page) {
        if(page == 1) {
            view.setLoading(true);
        }

        ReviewRequest reqBody = new ReviewRequest(10, page);
        apiService.getReviews(App.instance.getString(R.string.app_id), reqBody).enqueue(new Callback<ReviewResponse>() {
            @Override
            public void onResponse(Call<ReviewResponse> call, Response<ReviewResponse> response) {
                // The response can arrive after the view has detached, so returning here keeps the
                // callback from touching it.
                if(!isViewAttached()) return;
                if(page == 1) {
                    view.setLoading(false);
                }
                if(response.isSuccessful() && response.body() != null) {
                    view.setOnLastPage(response.body().isOnLastPage());
                    view.setReviewSummary(response.body().getTotal(), response.body().getAverageRating());
                    List<AppReview> reviews = response.body().getReviews();
                    // A null or empty list leaves the view's current reviews unchanged, although
                    // the summary and last-page flag have already been updated.
                    if(reviews != null && reviews.size() > 0) {
                        if(page > 1) {
                            view.appendReviews(reviews);
                        } else {
                            view.setReviews(reviews);
                            // The fetch time is stamped on the response before it is saved, so the
                            // cached copy records when it was loaded.
                            response.body().setUpdatedReviewTime(System.currentTimeMillis());
                            prefs.saveReviewResponse(response.body());
                        }
                    }
                } else {
                    // Any non-success status or empty body falls back to the cached first page.
                    applyReviews(ReviewListPresenter.this);
                }
            }

            @Override
            public void onFailure(Call<ReviewResponse> call, Throwable t) {
                if(!isViewAttached()) return;
                if(page == 1) {
                    view.setLoading(false);
                }
                applyReviews(ReviewListPresenter.this);
            }
        });
    }

    /** Shows the reviews saved by the last successful first-page load. */
    public static void applyReviews(ReviewListPresenter presenter) {
        // Reads the response saved by the last successful first-page load, then shows its summary
        // and replaces the current list with its reviews.
        ReviewResponse reviewResponse = presenter.prefs.getReviewResponse();
        presenter.view.setReviewSummary(reviewResponse.getTotal(), reviewResponse.getAverageRating());
        presenter.view.setReviews(reviewResponse.getReviews());
    }
}
