package app.tour.preview.view;

import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import java.util.TimerTask;

/**
 * Posts tour progress updates to the handler during active, unpaused playback.
 */
public final class TourProgressTimerTask extends TimerTask
{

	public final TourPreviewActivity activity;

	@Override
	public void run()
	{
		// Runs on the timer thread, so UI work goes through the handler.
		if (!this.activity.paused)
		{
			final PlaybackService playbackService = this.activity.playbackService;
			if (playbackService != null && playbackService.isActive())
			{
				this.activity.handler.post(new AudioProgressRunnable(this.activity));
			}
		}
	}

	public TourProgressTimerTask(final TourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
