/*
 * Bottom sheet callback for the tour preview that keeps the sheet arrow, the tour list padding,
 * the search click and the map padding in step with the sheet state and the screen orientation. It
 * records the state in the activity's sheetState and reads savedSheetState, the orientation that
 * OrientationListener stores. offset is subtracted from the screen width to give the landscape map
 * padding.
 */
package app.tour.preview.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;
import com.evvitra.guide.view.AnchorSheetBehavior;

public final class SheetCallback extends AnchorSheetBehavior.BottomSheetCallback
{

	public final TourPreviewActivity activity;
	public final int offset;

	@Override
	public void onSlide(final View bottomSheet, final float slideOffset)
	{
		// The arrow follows the current state, not slideOffset: state 3 turns it off, states 4 and
		// 6 turn it on, and any other state leaves it as it is.
		switch(activity.bottomSheetBehavior.getState())
		{
			case 3:
				TourPreviewActivity.updateBottomSheetArrow(activity, false);
				break;

			case 4:

			case 6:
				TourPreviewActivity.updateBottomSheetArrow(activity, true);
				break;

			default: break;
		}
	}

	@Override
	public void onStateChanged(final View bottomSheet, final int newState)
	{
		if (newState == 6)
		{
			final Resources resources = activity.getResources();
			final Configuration configuration = resources.getConfiguration();
			if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				// In landscape, state 6 toggles. From null or any stored state other than 3, the
				// sheet is set not collapsed and 3 is stored; when 3 is stored, it is collapsed
				// and 4 is stored. For example, starting from null, two state-6 events store 3 and
				// then 4.
				if (activity.sheetState == null || activity.sheetState != 3)
				{
					activity.setSheetCollapsed( false);
					activity.sheetState = 3;
				} else
				{
					activity.setSheetCollapsed(true);
					activity.sheetState = 4;
				}
				// Landscape map padding is the screen width minus offset; for example, 2400 and
				// 900 give 1500.
				TourPreviewActivity.updateMapPadding(activity, TourPreviewActivity.getScreenWidth(activity) - offset, true);
				TourPreviewActivity.setTourListPadding(activity, false);
			} else
			{
				activity.sheetState = newState;
				TourPreviewActivity.updateBottomSheetArrow(activity, true);
				TourPreviewActivity.setTourListPadding(activity, true);
				TourPreviewActivity.setupSearchClick(activity);
				final DisplayMetrics metrics = new DisplayMetrics();
				final WindowManager windowManager = activity.getWindowManager();
				windowManager.getDefaultDisplay().getMetrics(metrics);
				// the map keeps a third of the screen height as padding
				TourPreviewActivity.updateMapPadding(activity, metrics.heightPixels / 3, false);
			}
		} else {
			// States other than 3, 4 and 6 are only recorded here.
			activity.sheetState = newState;
			if (newState != 4)
			{
                if (newState == 3)
				{
					TourPreviewActivity.updateBottomSheetArrow(activity, false);
					TourPreviewActivity.setTourListPadding(activity, false);
				}
			} else
			{
				TourPreviewActivity.updateBottomSheetArrow(activity, true);
				TourPreviewActivity.setupSearchClick(activity);
				// A null savedSheetState counts as not portrait, so the landscape padding is used.
				if (activity.savedSheetState == null || activity.savedSheetState != Configuration.ORIENTATION_PORTRAIT)
				{
					TourPreviewActivity.updateMapPadding(activity, TourPreviewActivity.getScreenWidth(activity) - offset, true);
				} else
				{
					TourPreviewActivity.updateMapPadding(activity, 0.0f, false);
				}
			}
		}
	}

	public SheetCallback(final TourPreviewActivity activity, int offset)
	{
		super();
		this.activity = activity;
		this.offset = offset;
	}

}
