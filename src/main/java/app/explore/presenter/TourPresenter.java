/*
 * Presenter for the tour screen; it adds nothing to BasePresenter.
 */
package app.explore.presenter;

import app.base.BasePresenter;
import app.explore.view.TourView;

public final class TourPresenter extends BasePresenter<TourView> {
}
