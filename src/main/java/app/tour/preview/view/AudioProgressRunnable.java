/*
 * Runnable that BaseProgressTimerTask posts to the activity's handler. It passes the service's
 * duration, the media player's current position and the current title to the audio bar, and it
 * dereferences playbackService, which the task checks for null before posting.
 */
package app.tour.preview.view;

import com.evvitra.guide.ui.tour.tourpreview.views.BaseTourPreviewActivity;

public final class AudioProgressRunnable implements Runnable
{

	public final BaseTourPreviewActivity activity;

	@Override
	public final void run()
	{
		final int maxDuration = this.activity.playbackService.getDuration();
		final int currentProgress = this.activity.playbackService.mediaPlayer.getCurrentPosition();
		this.activity.audioBar.updateProgress(maxDuration, currentProgress, this.activity.playbackService.getCurrentTitle(true));
	}

	public AudioProgressRunnable(final BaseTourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
