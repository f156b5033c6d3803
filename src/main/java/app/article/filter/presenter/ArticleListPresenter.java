package app.article.filter.presenter;

import app.article.filter.view.ArticleListView;
import app.base.BasePresenter;

/**
 * Presenter of the related-articles screen; it adds nothing to BasePresenter.
 */
public class ArticleListPresenter extends BasePresenter<ArticleListView> {
}
