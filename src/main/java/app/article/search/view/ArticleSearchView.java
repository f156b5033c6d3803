/*
 * View contract for article search, adding one refresh operation.
 */
package app.article.search.view;

import app.article.filter.data.ArticleSearchPresenter;
import app.base.BaseView;

public interface ArticleSearchView extends BaseView<ArticleSearchPresenter> {
    void refresh();
}
