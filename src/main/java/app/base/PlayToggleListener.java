/*
 * Click listener that starts PlaybackService with the TOGGLE_PLAY action and the activity's
 * playback extra, built through PlaybackService.createIntent.
 */
package app.base;

import android.view.View;

import com.evvitra.guide.service.PlaybackService;

public final class PlayToggleListener implements View.OnClickListener {
	public final BaseActivity2 activity;

	public PlayToggleListener(BaseActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BaseActivity2 activity = this.activity;
		activity.startService(PlaybackService.createIntent(activity, "playback.service.action.TOGGLE_PLAY", activity.getPlaybackExtra()));
	}
}
