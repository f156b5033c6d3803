/*
 * Presenter for ArticleSearchView with no behavior beyond BasePresenter.
 */
package app.article.filter.data;

import app.article.search.view.ArticleSearchView;
import app.base.BasePresenter;

public class ArticleSearchPresenter extends BasePresenter<ArticleSearchView> {

}
