/*
 * View contract for the highlights navigation screen; its only operation is refresh.
 */
package app.tour.highlights.view;

import app.base.MvpView;
import app.tour.highlights.presenter.HighlightsPresenter;

public interface TourHighlightsNavView extends MvpView<HighlightsPresenter> {

    void refresh();

}
