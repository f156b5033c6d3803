/*
 * Highlight click listener for the highlights adapter that keeps a reference to the tour menu
 * activity and declares no handler methods of its own.
 */
package app.tour.menu.view;

import com.evvitra.guide.adapter.TourHighlightsAdapter;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

public final class HighlightsAdapterListener implements TourHighlightsAdapter.HighlightClickListener {

    public HighlightsAdapterListener(TourMenuActivity activity) {
        super();
        this.activity = activity;
    }

    public final TourMenuActivity activity;
}
