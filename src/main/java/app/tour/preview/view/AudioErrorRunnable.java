/*
 * Runnable for a playback failure that puts the audio bar back to START, with tourEnabled taken
 * from isVirtual, stops the progress timer and shows the cannot-play toast.
 */
package app.tour.preview.view;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourpreview.views.BaseTourPreviewActivity;
import com.evvitra.guide.view.AudioBarView;
import app.util.AppUtils;

public final class AudioErrorRunnable implements Runnable
{

	public final BaseTourPreviewActivity activity;

	@Override
	public final void run()
	{
		final AudioBarView audioBar = this.activity.audioBar;
		final AudioBarView.State state = AudioBarView.State.START;
		final boolean tourEnabled = this.activity.isVirtual;
		audioBar.state = state;
		audioBar.tourEnabled = tourEnabled;
		audioBar.updateState(state);
		// The timer is cancelled, purged and set to null so no more progress ticks are scheduled,
		// and so later code can see that no timer is running.
		if (this.activity.progressTimer != null)
		{
			this.activity.progressTimer.cancel();
			this.activity.progressTimer.purge();
			this.activity.progressTimer = null;
		}
		AppUtils.showToast(R.string.tour_preview_cant_play);
	}

	public AudioErrorRunnable(final BaseTourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
