/*
 * Sensor listener that checks the screen orientation on each sensor event and lays out the tour
 * preview again when the orientation differs from the last one handled. That orientation is kept
 * in the activity's savedSheetState, which SheetCallback also reads when the sheet reaches state
 * 4. Portrait clears the map padding; landscape pads the map and, if the sheet is in state 6,
 * marks it not collapsed and updates its arrow.
 */
package app.tour.preview.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.evvitra.guide.app.App;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;
import app.sync.ServiceConfig;

public final class OrientationListener implements SensorEventListener
{

	public final TourPreviewActivity activity;

	// adjusts the map padding and the bottom sheet when the screen orientation changes
	@Override
	public void onSensorChanged(final SensorEvent event)
	{
		final Integer savedSheetState = this.activity.savedSheetState;
		// A null savedSheetState means no orientation has been handled yet, so the first event
		// always goes on to the layout below.
		if(savedSheetState != null)
		{
			final Resources resources = this.activity.getResources();
			final Configuration configuration = resources.getConfiguration();
			if(savedSheetState.intValue()== configuration.orientation)
			{
				return;
			}
		}

		final Resources r = this.activity.getResources();
		final Configuration c = r.getConfiguration();
		if(c.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			this.activity.savedSheetState = Configuration.ORIENTATION_PORTRAIT;
			TourPreviewActivity.updateMapPadding(this.activity, 0.0F, false);
		}else
		{
			this.activity.savedSheetState = Configuration.ORIENTATION_LANDSCAPE;
			final TourPreviewActivity tourPreviewActivity = this.activity;
			final int screenWidth = TourPreviewActivity.getScreenWidth(tourPreviewActivity);
			final ServiceConfig serviceConfig = App.serviceConfig;

			// Landscape padding is the activity's screen width minus the device's shorter display
			// side; for example, a width of 2400 and a 1080x2400 display give 2400 - 1080 = 1320.
			TourPreviewActivity.updateMapPadding(tourPreviewActivity, screenWidth - Math.min(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels), true);
			if(activity.bottomSheetBehavior.getState() == 6)
			{
				activity.setSheetCollapsed(false);
				TourPreviewActivity.updateBottomSheetArrow(activity, false);
			}
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy)
	{

	}

	public OrientationListener(final TourPreviewActivity activity)
	{
		this.activity = activity;
	}

}
