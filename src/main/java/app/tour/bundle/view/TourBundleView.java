/*
 * Operations the bundle presenter can call on its screen: render the bundle with price, total and
 * savings, show text lines, open a tour, show the purchase dialog or a loading state, and report
 * whether the bundle is owned.
 */
package app.tour.bundle.view;

import com.evvitra.guide.model.LineOfText;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;

import app.base.MvpView;
import app.tour.bundle.presenter.TourBundlePresenter;

import java.util.List;

public interface TourBundleView extends MvpView<TourBundlePresenter> {

    void showBundle(TourBundle bundle, int selectedPosition, String price,
                    Double totalPrice, double savings);

    void refresh();

    void showTextLines(List<LineOfText> textLines);

    boolean isBundleOwned();

    void openTour(TourButton tour);

    void showPurchaseDialog();

    void showLoading();
}
