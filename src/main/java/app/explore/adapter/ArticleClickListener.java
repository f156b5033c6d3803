/*
 * Click handler for one article row. On click it takes the Context from the row's view and opens
 * the web article screen for the article it was built with.
 */
package app.explore.adapter;

import android.content.Context;
import android.view.View;

import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.webarticle.views.WebArticleActivity;

import java.util.Objects;

public final class ArticleClickListener implements View.OnClickListener {
    public final ArticleListAdapter.ArticleViewHolder holder;
    public final ExploreTabArticleGroupItem article;

    public ArticleClickListener(ArticleListAdapter.ArticleViewHolder holder, ExploreTabArticleGroupItem article)
    {
        this.holder = holder;
        this.article = article;
    }
    @Override
    public final void onClick(View view) {
        View itemView = holder.itemView;
        Context context = itemView.getContext();
        // Throws NullPointerException instead of passing a null Context to start.
        Objects.requireNonNull(context);
        WebArticleActivity.start(context, article);
    }
}
