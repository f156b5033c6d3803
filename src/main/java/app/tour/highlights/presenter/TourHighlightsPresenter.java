/*
 * Reads the highlight section from a tour's menu and passes its items to the view as a list.
 */
package app.tour.highlights.presenter;

import com.evvitra.guide.model.BaseItem;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHighlight;

import app.base.BasePresenter;
import app.tour.highlights.view.TourHighlightsView;

import java.util.ArrayList;

public class TourHighlightsPresenter extends BasePresenter<TourHighlightsView> {

    public void loadHighlights(final TourButton tourButton) {
        TourHighlight highlight = tourButton.getTourMenu().getTourHighlight();

        // A tour without a highlight section leaves the view untouched, so it keeps whatever it
        // showed before.
        if (highlight != null) {
            // The highlights are copied into a new ArrayList of BaseItem, which is the type the
            // view method accepts.
            ArrayList<BaseItem> highlightItems = new ArrayList<>(highlight.getHighlights());
            view.showHighlights(highlightItems);
        }
    }
}
