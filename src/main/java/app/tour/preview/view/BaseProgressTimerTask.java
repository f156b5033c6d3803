/*
 * TimerTask that posts an AudioProgressRunnable to the handler only while playback is unpaused and
 * the service exists and is active. TimerTask runs on the Timer's own thread, so UI work goes
 * through the handler.
 */
package app.tour.preview.view;

import com.evvitra.guide.ui.tour.tourpreview.views.BaseTourPreviewActivity;

import java.util.TimerTask;

public class BaseProgressTimerTask extends TimerTask
{

	public final BaseTourPreviewActivity activity;

	@Override
	public void run()
	{
		if (!this.activity.paused && this.activity.playbackService != null && this.activity.playbackService.isActive())
			this.activity.handler.post(new AudioProgressRunnable(this.activity));
	}


	public BaseProgressTimerTask(final BaseTourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
