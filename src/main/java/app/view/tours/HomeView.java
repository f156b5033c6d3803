/*
 * View contract that HomePresenter drives: review visibility and data, the tip list, the last tour
 * to resume, and dialogs for tips and alerts.
 */
package app.view.tours;

import com.evvitra.guide.model.Tip;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.net.responses.ReviewResponse;

import app.base.BaseView;
import app.presenter.tours.HomePresenter;

import java.util.List;

public interface HomeView extends BaseView<HomePresenter> {
    void hideLoading();

    void setResumeTour(TourButton tourButton, boolean resumed);

    void setReviewVisible(boolean visible);

    void setTips(List<Tip> tips);

    void showAlert(String title, String message);

    void showNeedToKnowTip();

    void showReviews(ReviewResponse reviewResponse);

    void showTipDialog(String title, String content);
}
