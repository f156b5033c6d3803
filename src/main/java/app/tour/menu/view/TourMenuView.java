/*
 * Operations the tour menu presenter calls on its screen: showing prices, opening the tour, map or
 * directions, and showing download state and progress, along with highlights, reviews, messages
 * and loading controls.
 */
package app.tour.menu.view;

import com.evvitra.guide.model.MediaItem;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.net.responses.ReviewResponse;

import app.base.MvpView;
import app.tour.menu.presenter.TourMenuPresenter;

import java.util.ArrayList;

public interface TourMenuView extends MvpView<TourMenuPresenter> {


    void showDownloadQueueFor(ArrayList<MediaItem> items);

    void showPreviewButton();

    void showDownloadButton();

    void showHighlights(ArrayList<TourHighlightItem> items);

    void showNearbyHighlights(ArrayList<TourHighlightItem> items);

    void refresh();

    void showRating(int rating);

    void showReview(ReviewResponse review);

    void showReviews();

    void showMessage(String title, String message);

    void showError();

    void hideProgress();

    /**
     * The presenter calls this when all tours, or this tour, are purchased.
     */
    void openTour();

    void updateDownloadButton(boolean showProgress, int progress);

    /**
     * The presenter passes tabItem 1 when both the tour download and its map download are
     * complete.
     */
    void openMap(int tabItem);

    void showFullPrice(String price);

    void showPurchasePrice(String price);

    void showDownloadedTour(DownloadableObject downloadableObject);

    /**
     * itemId is the saved direction of the current tour, or 0 when a different tour is current.
     */
    void openDirections(int itemId);

    /**
     * isPackOrPlaylist is true for tracker events and false for download manager events.
     */
    void showDownloadProgress(int progress, boolean isPackOrPlaylist);

    void showDownloadState(DownloadableObject.State state, int progress);

    void previewTourClicked();

    void showLoginRequired();

}
