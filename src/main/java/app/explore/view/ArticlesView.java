/*
 * Callbacks the articles screen implements so ArticlesPresenter can drive its list, empty, loading
 * and promo states.
 */
package app.explore.view;

import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.base.MvpView;
import app.explore.presenter.ArticlesPresenter;

import java.util.ArrayList;

public interface ArticlesView extends MvpView<ArticlesPresenter> {

    void setEmptyVisible(boolean visible);

    void setListVisible(boolean visible);

    void appendArticles(ArrayList<ExploreTabArticleGroupItem> articleList);

    void clearArticles();

    void setHasBookmarks(boolean canShow);

    void setLoading(boolean visible);

    void showArticles(ArrayList<ExploreTabArticleGroupItem> articleList);

    void showBundlePromo(BundlePromo bundlePromo);

    void hideBundlePromo();
    /**
     * True once the loaded page equals the server's last page, so the screen stops asking for
     * more.
     */
    void setLastPageReached(boolean reached);
}
