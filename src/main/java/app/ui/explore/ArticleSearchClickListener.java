/*
 * Click handler for the explore search row. It opens ArticleSearchActivity from the row view's
 * context, with an Intent that carries no extras or flags.
 */
package app.ui.explore;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvitra.guide.ui.articlesearch.views.ArticleSearchActivity;
import kotlin.jvm.internal.Intrinsics;


public final class ArticleSearchClickListener implements View.OnClickListener {
    public final ExploreListAdapter.SearchHolder viewHolder;

    public ArticleSearchClickListener(ExploreListAdapter.SearchHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ExploreListAdapter.SearchHolder holder = viewHolder;
        View itemView = holder.itemView;
        // These Kotlin Intrinsics checks throw a NullPointerException at once if the item view or
        // its context is null, before any Intent is built.
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, ArticleSearchActivity.class);
        context.startActivity(intent);

    }
}
