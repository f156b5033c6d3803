/*
 * Declares the screen operations an ExploreTabArticleGroupPresenter calls: show or open an article
 * group, reflect a bookmark change, open a share dialog from an image and article URL, or show an
 * empty state.
 */
package app.article.web;

import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import d.a.a.a.t.explore.presenter.ExploreTabArticleGroupPresenter;
import app.base.BaseView;

public interface ExploreArticleView extends BaseView<ExploreTabArticleGroupPresenter> {

    void showArticleGroup(ExploreTabArticleGroupItem articleGroupItem);

    void openArticleGroup(ExploreTabArticleGroupItem articleGroup);

    void updateBookmark(ExploreTabArticleGroupItem articleGroup, boolean isBookmarked);

    void showShareDialog(String imageUrl, String articleUrl);

    void showEmptyState();
}
