/*
 * Shows a horizontal list of articles and opens one when it is tapped. updateArticles is the entry
 * point: it hides the container for a null or empty list, and otherwise retitles the header,
 * builds the adapter in showArticles and attaches the click listener. The click handler branches
 * on the article type. A custom article opens in the web viewer, but offline only if it is
 * bookmarked. A highlight article opens the hand-picked screen only if the app content has a
 * highlight category for its id.
 */
package com.evvitra.guide.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.dalteno.views.HandPickedActivity;
import com.evvitra.guide.ui.webarticle.views.WebArticleActivity;

import app.ui.adapter.ItemAdapter;
import app.common2.AppConstants;
import app.ui.explore.ExploreArticleAdapter;
import app.ui.explore.TourArticlesAdapter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class ArticleSection extends RelativeLayout {
    public static final int initialPosition;
    public ExploreArticleAdapter articlesAdapter;
    public TourArticlesAdapter highlightAdapter;
    public Context hostContext;
    /**
     * Maps view ids to views already looked up by findCachedView; created lazily on first use.
     */
    public HashMap viewCache;

    static {
        initialPosition = 0;
    }

    public ArticleSection(Context context, AttributeSet attr) {
        super(context, attr);
        this.hostContext = context;
        inflate(this.getContext(), R.layout.view_article_section, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Precondition: showArticles must have run first, because this attaches to the adapter it
     * creates; a null articlesAdapter throws here. Types other than the two handled make clicks do
     * nothing.
     */
    public final void setupAdapterListener(final String type) {
        ItemAdapter adapter = this.articlesAdapter;

        adapter.listener = new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                final ExploreTabArticleGroupItem item = (ExploreTabArticleGroupItem) object;
                if (Objects.equals(type, AppConstants.CUSTOM_ARTICLE)) {
                    ArticleSection section = ArticleSection.this;
                    int initialPosition = ArticleSection.initialPosition;
                    // Without a connection only bookmarked articles can be opened
                    if (!AppUtils.isNetworkAvailable()) {
                        Prefs prefs = Prefs.getPrefs();
                        int bookmarkCount = prefs.getBookmarkArticles().size();
                        int index = 0;

                        // Linear scan of the bookmarks by id. With no bookmarks it shows the
                        // no-connection toast at once; only a match breaks out and falls through
                        // to open the article.
                        while(true) {
                            if (index >= bookmarkCount) {
                                AppUtils.showToast(R.string.no_internet_connection);
                                return;
                            }

                            Prefs bookmarkPrefs = Prefs.getPrefs();
                            // Objects.equals also treats two null ids as a match.
                            if (Objects.equals(((ExploreTabArticleGroupItem) bookmarkPrefs.getBookmarkArticles().get(index)).getId(), item.getId())) {
                                break;
                            }

                            ++index;
                        }
                    }

                    Context articleContext = section.hostContext;
                    Objects.requireNonNull(articleContext);
                    WebArticleActivity.start(articleContext, item);
                } else if (Objects.equals(type, AppConstants.HIGHLIGHT_ARTICLE)) {
                    ArticleSection section = ArticleSection.this;
                    int initialPosition = ArticleSection.initialPosition;
                    AppContent appContent = App.getAppContent();
                    Integer id = item.getId();
                    // A highlight item with a null id throws NullPointerException instead of
                    // opening.
                    Objects.requireNonNull(id);
                    if (appContent.getHighlightCategory(id) != null) {
                        Context highlightContext = section.hostContext;
                        Objects.requireNonNull(highlightContext);
                        Intent intent = new Intent(highlightContext, HandPickedActivity.class);
                        intent.putExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupItem", item);
                        highlightContext.startActivity(intent);
                    } else {
                        Toast.makeText(section.hostContext, section.getContext().getString(R.string.highlight_item_not_available), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };
    }

    /**
     * Returns the view for an id, calling findViewById once and caching the result. A null result
     * is cached too but is not treated as a hit, so a missing id is looked up again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void hideArticles() {
        RelativeLayout rlArticleContainer = (RelativeLayout)this.findCachedView(R.id.rlArticleContainer);
        rlArticleContainer.setVisibility(View.GONE);
    }

    /**
     * Each call makes the container visible and creates a fresh adapter with no click listener, so
     * setupAdapterListener must be called again afterwards.
     */
    public final void showArticles(ArrayList<ExploreTabArticleGroupItem> items, String type) {

        Objects.requireNonNull(items);
        ((RelativeLayout)this.findCachedView(R.id.rlArticleContainer)).setVisibility(View.VISIBLE);
        this.articlesAdapter = new ExploreArticleAdapter(items, type);
        RecyclerView rvArticles = (RecyclerView)this.findCachedView(R.id.rvArticles);
        // Orientation 0 is horizontal, so articles scroll sideways.
        rvArticles.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        RecyclerView articlesList = (RecyclerView)this.findCachedView(R.id.rvArticles);
        ExploreArticleAdapter adapter = this.articlesAdapter;

        articlesList.setAdapter(adapter);
    }

    /**
     * Null or empty input hides the whole section; otherwise the header is restyled, the detail
     * line is hidden and the items are shown as custom articles.
     */
    public final void updateArticles(ArrayList<ExploreTabArticleGroupItem> items) {
        if (items != null && !items.isEmpty()) {
            AppCompatTextView tvArticleGroupsTitle = (AppCompatTextView)this.findCachedView(R.id.tvArticleGroupsTitle);
            Context context = this.getContext();
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning an
            // already-scaled pixel value.
            tvArticleGroupsTitle.setTextSize(0, context.getResources().getDimension(R.dimen.sp_18_sp));
            tvArticleGroupsTitle = (AppCompatTextView)this.findCachedView(R.id.tvArticleGroupsTitle);
            tvArticleGroupsTitle.setText(this.getContext().getString(R.string.support_articles));
            TextView tvArticleGroupsDetail = (TextView)this.findCachedView(R.id.tvArticleGroupsDetail);
            tvArticleGroupsDetail.setVisibility(View.GONE);
            String type = AppConstants.CUSTOM_ARTICLE;
            // Order matters: showArticles creates the adapter that setupAdapterListener then
            // attaches the click handler to.
            showArticles(items, type);
            type = AppConstants.CUSTOM_ARTICLE;
            this.setupAdapterListener(type);
        } else {
            this.hideArticles();
        }

    }
}
