/*
 * Drives the article list screen. It fetches pages of articles over the network, reports loading,
 * empty and last-page states to the attached view, and decides whether a bundle promotion is
 * shown. loadArticles picks the search or the filter request and queues it. Its callback pushes
 * results into the view only while the view is still attached. Bookmark and promo checks read
 * their state from Prefs.
 */
package app.explore.presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.data.network.ApiService;
import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.articlefilter.ArticleFilterResult;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.base.BasePresenter;
import app.explore.view.ArticlesView;

import java.util.ArrayList;

/**
 * Presenter responsible for handling article list UI logic and interactions.
 */
public class ArticlesPresenter extends BasePresenter<ArticlesView> {

    public final ApiService apiService;

    public final Boolean isPremium;

    public final Prefs prefs;

    public BundlePromo bundlePromo;

    public ArticlesPresenter(Prefs prefs, boolean isPremium, ApiService apiService) {
        this.apiService = apiService;
        this.isPremium = isPremium;
        this.prefs = prefs;
    }

    /**
     * True when Prefs holds at least one saved article; an empty list gives false.
     */
    public void refreshBookmarkState() {
        view.setHasBookmarks(prefs.getBookmarkArticles().size() > 0);
    }

    /**
     * category must be non-null. A non-empty category sends a search by type and category;
     * otherwise the filter request by type, title and books is used. page is passed through
     * unchanged.
     */
    public void loadArticles(String article_type, String title, String books, int page, String category) {

        // Only the first page shows the loading state; later pages load without it.
        if (page == 1) {
            view.setLoading(true);
        }

        Call<ArticleFilterResult> call;

        if (!category.isEmpty()) {
            call = this.apiService.getSearchArticleList(article_type, category, page);
        } else {
            call = this.apiService.getFilteredList(article_type, title, books, page);
        }

        // Clears any earlier empty state before the new request runs.
        view.setEmptyVisible(false);

        call.enqueue(new Callback<ArticleFilterResult>() {

            @Override
            public void onFailure(Call<ArticleFilterResult> call, Throwable t) {
                // The callback may run after the view has gone, so nothing is touched then. A
                // failure only ends loading.
                if (!isViewAttached()) return;

                view.setLoading(false);

            }

            @Override
            public void onResponse(Call<ArticleFilterResult> call, Response<ArticleFilterResult> response) {
                if (!isViewAttached()) return;

                view.setLoading(false);

                // An error status or a null body only ends loading, with no empty state shown.
                if (response.isSuccessful() && response.body() != null) {

                    // The last-page flag compares currentPage and lastPage with equals. For
                    // example, 3 and 3 marks the last page reached, while 2 and 3 does not.
                    ArrayList<ExploreTabArticleGroupItem> articles = response.body().getArticles();

                    /*
                    If the current page equals the last page → no more articles to load
                     */
                    view.setLastPageReached(response.body().getCurrentPage()
                            .equals(response.body().getLastPage()));

                    // A null or empty list shows the empty state. Otherwise the page is appended
                    // to what the view already shows.
                    if (articles == null || articles.size() <= 0) {
                        view.setEmptyVisible(true);
                    } else {

                        view.setListVisible(false);
                        view.appendArticles(articles);
                    }

                }
            }
        });
    }

    /**
     * Loads bundle promotion information for articles
     */
    public void loadBundlePromo() {
        bundlePromo = prefs.getContent().getBundlePromo();

        // The promo shows only when the content has one and Prefs allows it for that bundle id;
        // otherwise it is hidden. The promo stays in bundlePromo after the call.
        if (bundlePromo != null && prefs.showPurchaseBundle(bundlePromo.getBundleId(), false)) {
            view.showBundlePromo(bundlePromo);
        } else {
            view.hideBundlePromo();
        }
    }


}
