/*
 * Presenter for the home screen that reads saved reviews and the last active tour from Prefs,
 * builds the tip list from app content, and pushes each result to its HomeView.
 */
package app.presenter.tours;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.DrivingTab;
import com.evvitra.guide.model.Tip;
import com.evvitra.guide.net.responses.ReviewResponse;

import app.base.BasePresenter;
import app.view.tours.HomeView;

import java.util.ArrayList;

public class HomePresenter extends BasePresenter<HomeView> {

    public final Prefs prefs;

    public HomePresenter(Prefs prefs) {
        this.prefs = prefs;
    }

    public void loadReview() {
        ReviewResponse reviewResponse = this.prefs.getReviewResponse();
        // A null response or an empty review list hides the review section; otherwise the section
        // is shown and filled with the response.
        if (reviewResponse == null || reviewResponse.getReviews().size() <= 0) {
            this.view.setReviewVisible(false);
        } else {
            this.view.setReviewVisible(true);
            this.view.showReviews(reviewResponse);
        }
    }

    public void showDrivingTip(String title) {
        if (!isViewAttached()) {
            return;
        }
        DrivingTab drivingTab = App.getAppContent().getDrivingTab();
        ArrayList<Tip> tips = new ArrayList<>();
        if (drivingTab.getTips() != null) {
            tips.addAll(drivingTab.getTips());
        }
        // An extra tip with id -1, the given title and the how-to-use image is put at index 0,
        // ahead of any content tips, and HomeTipClickListener treats id -1 specially.
        tips.add(0, new Tip(-1, title, drivingTab.getHowToUseImage()));
        this.view.setTips(tips);
    }

    public void resumeLastTour() {
        if (!isViewAttached()) {
            return;
        }
        // The tour is looked up by the id saved in Prefs, and the Prefs resumed flag is passed
        // along with it.
        this.view.setResumeTour(App.getAppContent().getTour(this.prefs.getLastActiveTourId()), this.prefs.isResumedTour());
    }
}
