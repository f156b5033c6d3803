/*
 * Click handler that opens the tour preview's know-before-you-go article in the web article
 * screen.
 */
package app.tour.menu.view;

import android.content.Intent;
import android.view.View;

import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;
import com.evvitra.guide.ui.webarticle.views.WebArticleActivity;

public final class KnowBeforeYouGoClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        final TourMenuActivity context = this.activity;
        // The article item is read from the tour menu's preview at click time and passed under a
        // fixed extra key, which the receiving screen has to use to read it back.
        ExploreTabArticleGroupItem exploreTabArticleGroupItem = context.tourMenu.getTourPreview()
                .getTourKnowBeforeYouGo();
        Intent intent = new Intent(context, WebArticleActivity.class);
        intent.putExtra("com.evvitra.guide.extra.exploreTab.ArticleGroupItem", exploreTabArticleGroupItem);
        context.startActivity(intent);
    }

    public KnowBeforeYouGoClickListener(TourMenuActivity activity) {
        super();
        this.activity = activity;
    }

    public final TourMenuActivity activity;
}
