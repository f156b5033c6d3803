/*
 * Runnable that returns the audio bar to the START state, with tourEnabled taken from the
 * activity's isVirtual, and cancels, purges and drops the progress timer so no more progress
 * updates are scheduled. It does what AudioErrorRunnable does, without the toast.
 */
package app.tour.preview.view;

import com.evvitra.guide.ui.tour.tourpreview.views.BaseTourPreviewActivity;
import com.evvitra.guide.view.AudioBarView;

public final class ResetAudioBarRunnable implements Runnable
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
		if (this.activity.progressTimer != null)
		{
			this.activity.progressTimer.cancel();
			this.activity.progressTimer.purge();
			this.activity.progressTimer = null;
		}
	}

	public ResetAudioBarRunnable(final BaseTourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
