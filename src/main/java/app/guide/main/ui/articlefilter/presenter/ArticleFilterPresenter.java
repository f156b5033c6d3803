/*
 * Presenter for ArticleFilterView with no behavior beyond BasePresenter.
 */
package app.guide.main.ui.articlefilter.presenter;

import app.guide.main.ui.articlefilter.view.ArticleFilterView;
import app.base.BasePresenter;

public final class ArticleFilterPresenter extends BasePresenter<ArticleFilterView> {

}
