/*
 * Screen contract for hand-picked highlights, bound to TourHighlightPresenter: receives the
 * highlight list and a ready signal.
 */
package dalteno.view;

import com.evvitra.guide.model.TourHighlightItem;

import app.base.BaseView;
import app.ui.tour.highlight.TourHighlightPresenter;

import java.util.ArrayList;

public interface HandPickedView extends BaseView<TourHighlightPresenter> {
    void showHighlights(ArrayList<TourHighlightItem> highlights);

    void onHandPickedReady();
}
