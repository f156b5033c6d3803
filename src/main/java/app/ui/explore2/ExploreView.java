/*
 * View contract driven by the explore presenter: ExploreCallback shows article groups, hides
 * progress and stops refreshing.
 */
package app.ui.explore2;

import com.evvitra.guide.model.explore.ExploreTabArticleGroup;

import app.base.BaseView;
import explore.network.ExplorePresenter;

import java.util.ArrayList;

public interface ExploreView extends BaseView<ExplorePresenter> {

    void showExploreArticles(ArrayList<ExploreTabArticleGroup> tabArticles);
    void hideProgress();
    void showError();
    void setRefreshing(boolean isRefreshing);
}
