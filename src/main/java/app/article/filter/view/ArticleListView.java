package app.article.filter.view;

import app.article.filter.presenter.ArticleListPresenter;
import app.base.BaseView;

/**
 * View of the related-articles screen (ArticleListActivity).
 */
public interface ArticleListView extends BaseView<ArticleListPresenter> {
    /** Reads the screen's article groups and shows them. */
    void refresh();
}
