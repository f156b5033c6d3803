/*
 * Handles the reply to the explore request sent by ExplorePresenter. Each callback first checks
 * that the presenter's view is still attached, since the reply can arrive after the screen has
 * gone. A successful reply with a body is cached in the presenter's Prefs and then shown, and
 * every attached outcome ends by stopping the refresh indicator.
 */
package explore.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.model.explore.ExploreData;
import com.evvitra.guide.model.explore.ExploreTabArticleGroup;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import java.util.ArrayList;
import java.util.List;

public class ExploreCallback implements Callback<ExploreData> {

    public final ExplorePresenter presenter;

    public ExploreCallback(ExplorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ExploreData> call, Response<ExploreData> response) {
        if (!presenter.isViewAttached()) return;

        if (response.isSuccessful() && response.body() != null) {
            ArrayList<ExploreTabArticleGroup> articleList = response.body().getExploreTab().getExploreTabArticleGroups();
            List<ExploreTabArticleGroupItem> supportArticleList = response.body().getSupportTab().getSupportTabArticles();
            presenter.prefs.setExploreArticle(articleList);
            // The cast requires getSupportTabArticles to return an ArrayList; any other List type
            // throws ClassCastException.
            presenter.prefs.setSupportArticle((ArrayList<ExploreTabArticleGroupItem>) supportArticleList);
            presenter.view.showExploreArticles(articleList);
            presenter.view.hideProgress();
        }
        presenter.view.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<ExploreData> call, Throwable th) {
        if (!presenter.isViewAttached()) return;
        presenter.view.setRefreshing(false);
    }
}
