/*
 * Presenter for a tour bundle screen. The constructor resolves the bundle once and keeps it, along
 * with the content and preferences, in public fields. getTotalPrice then adds up the stored actual
 * prices of the bundle's tours that are not yet purchased, so the total goes down as tours are
 * bought.
 */
package app.tour.bundle.presenter;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.AppContent;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;

import app.base.BasePresenter;
import app.tour.bundle.view.TourBundleView;

public class TourBundlePresenter extends BasePresenter<TourBundleView> {

    public final AppContent appContent;

    public final Prefs prefs;
    public final TourBundle bundle;
    public final boolean bundleByTour;
    public final int bundleId;
    public int selectedPosition;
    /**
     * How many tours of the bundle are not purchased yet; counted by the screen as it lists them.
     */
    public int notPurchasedCount;

    public TourBundlePresenter(AppContent appContent, int bundleId, Prefs prefs, boolean bundleByTour) {
        this.appContent = appContent;
        this.bundleId = bundleId;
        // When bundleByTour is true, bundleId holds a tour id and the lookup returns the bundle
        // that contains that tour; otherwise bundleId is the bundle's own id.
        this.bundle = bundleByTour ? appContent.getBundleOfTourId(bundleId) :
                appContent.getBundleFromId(bundleId);
        this.prefs = prefs;
        this.bundleByTour = bundleByTour;
    }

    public final Double getTotalPrice() {
        double totalPrice = 0;
        // Each unpurchased tour adds its price string parsed as a double, e.g. "4.99" and "2.99"
        // with the first tour already bought give 2.99; a price that is not a number makes
        // parseDouble throw, and an empty bundle gives 0.
        for (final int tourId : bundle.getBundleTourIds()) {
            final TourButton tour = appContent.getTour(tourId);
            if (!tour.isPurchased()) {
                totalPrice += Double.parseDouble(prefs.getActualPrice(tour.getPurchaseId()));
            }
        }
        return totalPrice;
    }

}
