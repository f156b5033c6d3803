/*
 * Opens the tour location screen for a highlight tapped on the hand-picked list. The tour is
 * looked up from the category id of the activity's explore group item, and the new screen is
 * started for a result under TOUR_LOCATION_REQUEST, entering with a bottom-up animation while the
 * old one stays still.
 */
package dalteno.view;

import androidx.activity.ComponentActivity;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.ui.dalteno.views.HandPickedActivity;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;

import app.ui.adapter.ItemAdapter;
import app.common2.AppConstants;

public final class HandPickedItemClickListener<T> implements ItemAdapter.OnItemClickListener {
    public final HandPickedActivity activity;

    public HandPickedItemClickListener(HandPickedActivity handPickedActivity) {
        this.activity = handPickedActivity;
    }

    @Override
    public void onItemClick(Object item) {
        TourHighlightItem tourHighlightItem = (TourHighlightItem) item;
        ComponentActivity context = this.activity;
        // The id must be non-null, because intValue unboxes it and throws on null.
        Integer id = this.activity.exploreTabArticleGroupItem.getId();
        context.startActivityForResult(TourLocationActivity.IntentFactory.createIntent(context, App.getAppContent().getTourIdFromCategoryId(id.intValue()), tourHighlightItem, false), AppConstants.TOUR_LOCATION_REQUEST);
        this.activity.overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }
}
