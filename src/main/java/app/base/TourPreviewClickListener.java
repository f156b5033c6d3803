/*
 * Opens the preview of the current tour. The tour of the audio playing in an active
 * PlaybackService takes precedence; otherwise the tour stored in Prefs is used.
 */
package app.base;

import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

public final class TourPreviewClickListener implements View.OnClickListener {
	public final BaseActivity2 activity;

	public TourPreviewClickListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BaseActivity2 activity = this.activity;
		ActiveTour activeTour = Prefs.getPrefs().getCurrentTour();
		int id;
		// With an active service but no audio, id becomes -1, and the click goes on only if App
		// content finds a tour for that id.
		if (activity.playbackService != null && activity.playbackService.isActive()) {
			PlaybackService.Audio audio = activity.playbackService.audio;
			id = audio == null ? -1 : audio.getTourId();
			if (App.getAppContent().getTour(id) == null) {
				return;
			}
		} else {
			// Nothing opens when Prefs holds no tour or when App content has no tour for the
			// stored id.
			if (activeTour == null) {
				return;
			}
			TourButton tour = App.getAppContent().getTour(activeTour.getTourId());
			if (tour == null) {
				return;
			}
			id = tour.getId();
		}
		TourPreviewActivity.startTourPreview(activity, id, -1);
	}
}
