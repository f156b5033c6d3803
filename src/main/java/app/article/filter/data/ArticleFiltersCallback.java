package app.article.filter.data;

import F.d_2;
import F.f;
import F.w_2;

import com.evvitra.guide.model.articlefilter.ArticleFiltersData;

/**
 * Handles the result of the article filters request for its presenter.
 */
public class ArticleFiltersCallback implements f<ArticleFiltersData> {
    public final ArticleFiltersPresenter presenter;

    public ArticleFiltersCallback(ArticleFiltersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void b(d_2<ArticleFiltersData> call, w_2<ArticleFiltersData> response) {
        // If the view is gone, the result is dropped and nothing is stored.
        if (!presenter.isViewAttached()) return;
        // Filters are saved and shown only on success with a body; loading still ends in every
        // case while the view is attached.
        if (response.a() && response.b != null) {
            presenter.prefs.setArticleFilterCategory(response.b.getArticleFilters());
            presenter.view.showArticleFilters(response.b.getArticleFilters());
        }
        presenter.view.setLoading(false);
    }

    @Override
    public void a(d_2<ArticleFiltersData> call, Throwable t) {
        if (!presenter.isViewAttached()) return;
        // On failure only the loading state is cleared; shown filters are left as they are.
        presenter.view.setLoading(false);
    }
}
