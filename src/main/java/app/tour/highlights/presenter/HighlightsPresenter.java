/*
 * Presenter for the highlights navigation screen, with no members beyond what BasePresenter
 * provides.
 */
package app.tour.highlights.presenter;

import app.base.BasePresenter;
import app.tour.highlights.view.TourHighlightsNavView;

public class HighlightsPresenter extends BasePresenter<TourHighlightsNavView> {
}
