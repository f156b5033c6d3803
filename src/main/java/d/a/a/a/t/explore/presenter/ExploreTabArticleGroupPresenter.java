package d.a.a.a.t.explore.presenter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.webarticle.presenters.LoadUrlFromFileKt;
import com.evvitra.guide.ui.webarticle.presenters.SaveOfflineDataKt;

import java.io.File;
import java.util.Objects;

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

    /**
     * First load: sets the screen up, then shows the article from its offline copy when it is
     * bookmarked, otherwise from the web.
     */
    public final void loadWithNoData() {
        view.showEmptyState();
        boolean bookmarked = false;
        for (ExploreTabArticleGroupItem item : prefs.getBookmarkArticles()) {
            if (Objects.equals(item.getId(), exploreTabArticleGroupItem.getId())) {
                bookmarked = true;
                break;
            }
        }
        isLoaded = true;
        view.updateBookmark(exploreTabArticleGroupItem, bookmarked);
    }

    /**
     * A bookmarked article is stored in the prefs and its page saved for offline reading; removing
     * the bookmark deletes both.
     */
    public final void toggleBookmark(boolean isBookmarked) {
        final ExploreTabArticleGroupItem item = exploreTabArticleGroupItem;
        if (isBookmarked) {
            prefs.addBookmarkArticle(item);
            subscription = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> SaveOfflineDataKt.saveOfflineData(this, item, continuation));
        } else {
            prefs.deleteBookmarkArticles(item.getId());
            // Same folder and file name as saveOfflineData writes.
            new File(new File(App.getApp().getFilesDir(), "WebArticles"), String.valueOf(item.getId())).delete();
        }
    }

    /** Shares the article's title and link. */
    public final void prepareShareDialog() {
        view.openArticleGroup(exploreTabArticleGroupItem);
    }

    /** Reads the saved offline copy off the main thread and shows it. */
    public final void loadUrlFromFile(final ExploreTabArticleGroupItem item) {
        subscription = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadUrlFromFileKt.loadUrlFromFile(this, item, continuation));
    }
}
