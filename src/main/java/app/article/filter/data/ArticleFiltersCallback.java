/*
 * Handles the result of the article filters request for ArticleFiltersPresenter. A successful
 * response with a body has its filters cached in prefs and then shown. Success, error and failure
 * all turn loading off, unless the view has already detached.
 */
package app.article.filter.data;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.model.articlefilter.ArticleFiltersData;

public class ArticleFiltersCallback implements Callback<ArticleFiltersData> {
    public final ArticleFiltersPresenter presenter;

    public ArticleFiltersCallback(ArticleFiltersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ArticleFiltersData> call, Response<ArticleFiltersData> response) {
        // Returning early when detached avoids touching a view that is gone; in that case nothing
        // is cached and loading is not reset.
        if (!presenter.isViewAttached()) return;
        if (response.isSuccessful() && response.body() != null) {
            // Filters are saved before being shown; error codes or an empty body skip both steps
            // but still end loading below.
            presenter.prefs.setArticleFilterCategory(response.body().getArticleFilters());
            presenter.view.showArticleFilters(response.body().getArticleFilters());
        }
        presenter.view.setLoading(false);
    }

    @Override
    public void onFailure(Call<ArticleFiltersData> call, Throwable t) {
        if (!presenter.isViewAttached()) return;
        presenter.view.setLoading(false);
    }
}
