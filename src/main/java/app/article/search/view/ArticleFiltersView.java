/*
 * View contract for article filters: ArticleFiltersCallback calls showArticleFilters with fetched
 * filters, and setLoading(false) when a request ends.
 */
package app.article.search.view;

import com.evvitra.guide.model.articlefilter.ArticleFilter;

import app.article.filter.data.ArticleFiltersPresenter;
import app.base.BaseView;

import java.util.ArrayList;

public interface ArticleFiltersView extends BaseView<ArticleFiltersPresenter> {
    void showArticleFilters(ArrayList<ArticleFilter> articleFilters);
    void setLoading(boolean isLoading);
}
