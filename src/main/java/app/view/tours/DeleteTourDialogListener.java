/*
 * Dialog button handler that deletes a downloaded tour once the user confirms. It removes each
 * location's purchased audio file and clears the current tour if it is the deleted one. It then
 * marks the tour as not downloaded and as deleted in Prefs, resets its stored object to idle, and
 * cancels and removes its download. Finally it posts a ToggleFlag event and schedules a list
 * refresh; the pressed button is not checked.
 */
package app.view.tours;

import android.content.DialogInterface;

import com.evvitra.guide.app.App;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.home.views.TalveRixFragment;

import app.analytics.EventBus;
import app.analytics.ToggleFlag;
import app.base.BaseFragment;
import app.common2.DownloadManager2;
import app.data.dao.BaseDao;
import app.presenter.tours.TalveRixPresenter;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class DeleteTourDialogListener implements DialogInterface.OnClickListener {
    public final TalveRixFragment fragment;
    public final DownloadableObject downloadableObject;

    public DeleteTourDialogListener(TalveRixFragment talveRixFragment, DownloadableObject downloadableObject) {
        this.fragment = talveRixFragment;
        this.downloadableObject = downloadableObject;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BaseFragment fragment = this.fragment;
        DownloadableObject downloadableObject = this.downloadableObject;
        TalveRixPresenter presenter = (TalveRixPresenter) fragment.presenter;
        TourButton tour = App.getAppContent().getTour(downloadableObject.getFinalId());
        // Remove the purchased audio files of every location of the tour
        List directions = tour == null ? Collections.emptyList() : tour.getTourMenu().getTourPreview().getDirections();
        for (int directionIndex = 0; directionIndex < directions.size(); directionIndex++) {
            for (int locationIndex = 0; locationIndex < ((TourDirection) directions.get(directionIndex)).getLocations().size(); locationIndex++) {
                // Each path is the tours directory joined with the location's purchased audio
                // name; files that do not exist are skipped.
                String path = DownloadManager2.getToursDirectory() + File.separator + ((TourLocation) ((TourDirection) directions.get(directionIndex)).getLocations()
                        .get(locationIndex)).getPurchasedAudio();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Playback stops and the current tour becomes an empty ActiveTour only when the deleted
        // tour is the current one; the tour's first-launch flag is then set to true if it was
        // false.
        if (tour != null && tour.getId() == presenter.prefs.getCurrentTour().getTourId()) {
            App.player.stop();
            presenter.prefs.setCurrentTour(new ActiveTour());
            if (!presenter.prefs.isTourFirstLaunch(tour.getId())) {
                presenter.prefs.setTourFirstLaunch(tour.getId(), true);
            }
        }
        presenter.prefs.setTourDownloaded(downloadableObject.getFinalId(), false);
        presenter.prefs.setItIsDeletedTour(downloadableObject.getFinalId(), true);
        // The object stays in the store as a pausable IDLE entry with progress 0, so the next
        // rebuild places it in the idle group.
        downloadableObject.setState(DownloadableObject.State.IDLE);
        downloadableObject.setCanPause(true);
        downloadableObject.setProgress(0);
        ((BaseDao) presenter.downloadStore).create(downloadableObject);
        DownloadManager2 manager = DownloadManager2.getInstance();
        int downloadId = downloadableObject.getDownloadId();
        // Clears the manager's downloading flag, then cancels, removes and deletes the download by
        // its id through the fetch client, in that order.
        manager.downloading = false;
        manager.fetch.cancel(downloadId);
        manager.fetch.remove(downloadId);
        manager.fetch.delete(downloadId);
        EventBus.postEvent(new ToggleFlag());
        // Clearing the flag lets the purchase options for idle tours show again on the refresh
        // that follows.
        presenter.bundleDialogShown = false;
        presenter.scheduleRefresh();
    }
}
