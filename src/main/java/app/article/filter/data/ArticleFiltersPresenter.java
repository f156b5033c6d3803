/*
 * Holds the API service and the preferences store for an ArticleFiltersView;
 * ArticleFiltersCallback reads prefs and the attached view through this presenter.
 */
package app.article.filter.data;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;

import app.article.search.view.ArticleFiltersView;
import app.base.BasePresenter;

public class ArticleFiltersPresenter extends BasePresenter<ArticleFiltersView> {
    public final ApiService apiService;

    public final Prefs prefs;

    public ArticleFiltersPresenter(ApiService apiService, Prefs prefs) {
        this.apiService = apiService;
        this.prefs = prefs;
    }
}
