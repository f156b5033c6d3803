package app.tour.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.andrognito.flashbar.Flashbar;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.MediaItem;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.ui.onboarding.views.WelcomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseLocationActivity;
import app.base.BasePresenter;
import app.common.TroubleshootingLog;
import app.common2.FileLogger;

/**
 * Base of the tour screens: reads the tour id extra, keeps the connection flashbars and asks
 * guests to sign in.
 */
public abstract class BaseActivity<P extends BasePresenter> extends BaseLocationActivity<P> {

    /**
     * Shared by all tour screens, so the "continuous" wording is used after the first alert.
     */
    public static boolean slowConnectionShown;
    public static boolean noConnectionShown;

    public Flashbar slowConnectionFlashbar;
    public Flashbar noConnectionFlashbar;

    public final FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);

    /**
     * From the "com.evvitra.guide.extra.tour.id" extra; -1 when the screen has no tour.
     */
    public int tourId = -1;
    public TourButton tour;
    /**
     * The "is_tour" extra: true when the screen was opened for a single tour.
     */
    public boolean isTour;

    public final List<TourPreviewView> tourPreviewViews = new ArrayList<>();

    /**
     * A fragment or screen that shows part of the tour preview inside this host.
     */
    public interface TourPreviewView {
    }

    /**
     * Hooks of the tour menu screen.
     */
    public interface Callbacks {
        boolean isBackEnabled();

        void enablePurchase();

        void refreshData();

        void stopFlow();

        void showDownloadQueueFor(ArrayList<MediaItem> mediaItems);

        void onHighlightSelected(Object highlight);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, because createPresenter runs inside it and uses the tour.
        tourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", -1);
        isTour = getIntent().getBooleanExtra("is_tour", false);
        if (tourId != -1) {
            currentTourId = tourId;
            tour = App.getAppContent().getTour(tourId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        tourPreviewViews.clear();
        super.onDestroy();
    }

    public void registerTourPreviewView(TourPreviewView view) {
        if (!tourPreviewViews.contains(view)) {
            tourPreviewViews.add(view);
        }
    }

    public void hideSlowConnectionFlashbar() {
        if (slowConnectionFlashbar != null) {
            slowConnectionFlashbar.dismiss();
            slowConnectionFlashbar = null;
        }
    }

    public void hideNoConnectionFlashbar() {
        if (noConnectionFlashbar != null) {
            noConnectionFlashbar.dismiss();
            noConnectionFlashbar = null;
        }
    }

    /**
     * Sends a guest to the welcome screen to sign in; the cancel button there returns here.
     */
    public void showLoginPrompt() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.putExtra("com.evvitra.guide.activity.Welcome.extra.disable.guest", true);
        intent.putExtra("com.evvitra.guide.activity.welcome.extra.show.cancel", true);
        if (tourId != -1) {
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        }
        startActivity(intent);
    }

    public void showLoginRequired() {
        showLoginPrompt();
    }

    public void showNetworkError() {
        showErrorMessage(R.string.error_network_error);
    }
}
