/*
 * Callbacks the highlights screen implements so HighlightPresenter can set bookmark state and show
 * or hide the bundle promotion.
 */
package app.explore.view;

import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.TourHighlightItem;

import app.base.MvpView;
import app.explore.presenter.HighlightPresenter;

import java.util.ArrayList;

public interface HighlightView extends MvpView<HighlightPresenter> {

    void clearHighlights();

    void showBundlePromo(BundlePromo bundlePromo);

    void hideBundlePromo();

    void showHighlights(ArrayList<TourHighlightItem> highlightList);

    void setHasBookmarks(boolean canShow);
}
