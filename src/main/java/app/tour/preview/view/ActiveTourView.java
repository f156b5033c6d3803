/*
 * Lists what the presenter can ask of the screen: show the preview, play audio by URL and title,
 * open location settings, start the tutorial.
 */
package app.tour.preview.view;

import app.base.BaseView;
import app.tour.preview.presenter.ActiveTourPresenter;

/**
 * View of the live tour screen, driven by ActiveTourPresenter.
 */
public interface ActiveTourView extends BaseView<ActiveTourPresenter> {

    /**
     * Shows the tour preview for the current tour and direction.
     */
    void loadTourPreview();

    void playAudio(String audioUrl, String title);

    void showLocationSettingsDialog();

    void onTutorialRequested();
}
