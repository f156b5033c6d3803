/*
 * On a click, opens the article list screen with the clicked group's items, using the section's
 * host context both to build the intent and to start the screen.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvitra.guide.model.explore.ExploreTabArticleGroup;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.article.views.ArticleListActivity;
import com.evvitra.guide.view.ArticleSection;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Listener for article group item click
 * */
public final class ArticleGroupClickListener implements 	View.OnClickListener {

    public final ExploreTabArticleGroup group;
    public final ArticleSection section;

    public ArticleGroupClickListener( ArticleSection section,
                                      ExploreTabArticleGroup group) {
        this.section = section;
        this.group = group;
    }

    @Override
    public final void onClick( View view) {

        Context context = section.hostContext;
        // A null host context fails here with a NullPointerException, before any intent is built
        // or started.
        Objects.requireNonNull(context);
        ArrayList<ExploreTabArticleGroupItem> articleGroups = group.getExploreTabArticleGroupItems();

        Intent intent = new Intent(context, ArticleListActivity.class);
        // ArrayList matches putExtra's Serializable overload, so the list is stored as a
        // Serializable extra and its items must be serializable too; the receiving screen reads it
        // under this key.
        intent.putExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupList",  articleGroups);
        Context context2 = (Context) context;
        context2.startActivity(intent);

    }
}
