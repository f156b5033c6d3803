/*
 * View contract for article filtering whose only added operation is refresh.
 */
package app.guide.main.ui.articlefilter.view;

import app.guide.main.ui.articlefilter.presenter.ArticleFilterPresenter;
import app.base.BaseView;

public interface ArticleFilterView extends BaseView<ArticleFilterPresenter> {
    void refresh();
}
