/*
 * Presenter for the active-tour view that records which tour the user has started and reports
 * whether GPS is on. saveActiveTour edits the stored current tour and writes it back to Prefs, and
 * checkForGPSEnabled asks the view to show the location settings when GPS is off.
 */
package app.tour.preview.presenter;

import android.location.LocationManager;

import app.base.BasePresenter;
import app.tour.preview.view.ActiveTourView;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.ActiveTour;
import com.evvitra.guide.model.TourButton;

public final class ActiveTourPresenter extends BasePresenter<ActiveTourView>
{

	public final Prefs prefs;

	public int position;

	/**
	 * Reads the stored ActiveTour, overwrites its id, title, direction id (set from position) and
	 * active flag, then saves it again, so any field not set here keeps its stored value.
	 */
	public final void saveActiveTour(final boolean isActive, final TourButton tour, final int position)
	{
		final Prefs prefs = Prefs.getPrefs();
		final ActiveTour activeTour = prefs.getCurrentTour();
		activeTour.setTourId(tour.getId());
		activeTour.setTitle(tour.getTitle());
		activeTour.setDirectionId(position);
		activeTour.setIsActive(isActive);
		final Prefs prefs2 = Prefs.getPrefs();
		prefs2.setCurrentTour(activeTour);
	}

	/**
	 * True when GPS is on; otherwise the view offers the location settings and false is returned.
	 */
	public final boolean checkForGPSEnabled(final LocationManager locationManager)
	{
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			return true;
		}
		view.showLocationSettingsDialog();
		return false;
	}

	public ActiveTourPresenter( final Prefs prefs)
	{
		super();
		this.prefs = prefs;
	}

}
