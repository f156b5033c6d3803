/*
 * Dialog button handler for deleting a tour: it pauses the tour's download, sets two flags in the
 * activity's preferences and then finishes the activity.
 */
package app.tour.menu.view;

import android.content.DialogInterface;

import com.evvitra.guide.app.App;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.tour.tourmenu.views.TourMenuActivity;

public final class DeleteTourClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TourMenuActivity tourMenuActivity = this.activity;
        DownloadableObject downloadableObject = this.downloadable;

        // The download is paused by its download id, while the deleted-tour flag below is keyed by
        // the record's final id; these are different ids of the same record.
        App.instance
                .pauseDownload(downloadableObject.getDownloadId(), false);

        tourMenuActivity.prefs.setItIsDeletedTour(downloadableObject.getFinalId(), false);
        tourMenuActivity.prefs.setNeedToShowTalveRixTab(true);
        // finish runs only after both preference flags have been written.
        tourMenuActivity.finish();
    }

    public DeleteTourClickListener(TourMenuActivity activity, DownloadableObject downloadable) {
        super();
        this.activity = activity;
        this.downloadable = downloadable;
    }

    public final TourMenuActivity activity;
    public final DownloadableObject downloadable;
}
