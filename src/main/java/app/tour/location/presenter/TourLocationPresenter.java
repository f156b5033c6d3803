/*
 * Presenter for the tour location screen; all it does is hold the preferences passed in and expose
 * them as a public field.
 */
package app.tour.location.presenter;

import com.evvitra.guide.data.local.Prefs;

import app.base.BasePresenter;
import app.tour.location.view.TourLocationView;

public final class TourLocationPresenter extends BasePresenter<TourLocationView> {
    public final Prefs prefs;

    public TourLocationPresenter(Prefs prefs) {
        super();
        this.prefs = prefs;
    }
}
