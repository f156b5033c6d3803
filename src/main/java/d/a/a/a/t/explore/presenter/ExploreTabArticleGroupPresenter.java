package d.a.a.a.t.explore.presenter;

import kotlinx.coroutines.Job;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.base.BasePresenter;
import app.article.web.ExploreArticleView;

/**
 * Presenter for one explore article group; isLoaded and subscription hold load state across calls.
 */
public final class ExploreTabArticleGroupPresenter extends BasePresenter<ExploreArticleView> {
    public final ExploreTabArticleGroupItem exploreTabArticleGroupItem;
    public boolean isLoaded;
    public final Prefs prefs;
    public Job subscription;

    public ExploreTabArticleGroupPresenter(Prefs prefs, ExploreTabArticleGroupItem exploreTabArticleGroupItem) {
        this.prefs = prefs;
        this.exploreTabArticleGroupItem = exploreTabArticleGroupItem;
    }
}
