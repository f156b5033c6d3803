/*
 * Handles an item click by treating the item as a tour button. It walks from the button's menu to
 * the menu's preview to get the related articles, then opens the article list screen with them
 * through the section's host context.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;

import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourMenu;
import com.evvitra.guide.model.TourPreview;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.article.views.ArticleListActivity;
import com.evvitra.guide.view.ArticleSection;

import app.ui.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class TourArticleClickListener<T>
        implements ItemAdapter.OnItemClickListener {

    public final ArticleSection section;

    public TourArticleClickListener(ArticleSection section) {
        this.section = section;

    }

    @Override
    public void onItemClick(Object item) {

        // Any item that is not a TourButton throws ClassCastException here, and a null menu or
        // preview throws NullPointerException on the next lines.
        TourButton tour = (TourButton) item;

        TourMenu tourMenu = ((TourButton) tour).getTourMenu();
        TourPreview tourPreview = tourMenu.getTourPreview();
        // The cast goes through a raw ArrayList, so element types are not checked here; a value
        // that is not an ArrayList throws ClassCastException.
        ArrayList<ExploreTabArticleGroupItem> articleGroups = (ArrayList) tourPreview.getTourRelatedArticle();

        Context context = section.hostContext;
        Objects.requireNonNull(context);

        Intent intent = new Intent(context, ArticleListActivity.class);
        // Uses the same extra key as the group click listener, so the article list screen reads
        // either list the same way.
        intent.putExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupList",  articleGroups);
        Context context2 = (Context) context;
        context2.startActivity(intent);
    }



}
