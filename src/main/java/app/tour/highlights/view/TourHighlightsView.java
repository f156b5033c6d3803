/*
 * View contract driven by the tour highlights presenter: showHighlights receives a tour's
 * highlight items and refresh redraws the screen.
 */
package app.tour.highlights.view;

import com.evvitra.guide.model.BaseItem;

import app.base.MvpView;
import app.tour.highlights.presenter.TourHighlightsPresenter;

import java.util.ArrayList;

public interface TourHighlightsView extends MvpView<TourHighlightsPresenter> {

    void refresh();

    void showHighlights(ArrayList<BaseItem> highlights);
}
