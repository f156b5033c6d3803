package app.tour.preview.view;

import com.evvitra.guide.service.PlaybackService;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import java.util.TimerTask;

/**
 * Posts tour progress updates to handler2 during active, unpaused playback.
 */
public final class TourProgressTimerTask extends TimerTask
{

	public final TourPreviewActivity activity;

	@Override
	public void run()
	{
		// Runs on the timer thread, so UI work goes through handler2.
		if (!this.activity.isPaused)
		{
			final PlaybackService playbackService = this.activity.playbackService;
			if (playbackService != null && playbackService.isActive())
			{
				this.activity.handler2.post(new TourProgressRunnable(this.activity));
			}
		}
	}

	public TourProgressTimerTask(final TourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
