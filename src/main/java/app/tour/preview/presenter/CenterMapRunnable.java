/*
 * Runnable that centers the presenter's map on one MapLocation at the zoom from
 * tourPreview.getMapZoom rather than the map's current zoom, so each run also resets the zoom
 * level.
 */
package app.tour.preview.presenter;

import com.evvitra.guide.model.MapLocation;

public final class CenterMapRunnable implements Runnable
{

	public final TourMapPresenter presenter;
	public final MapLocation location;

	@Override
	public final void run()
	{
		final TourMapPresenter presenter = this.presenter;
		final MapLocation location = this.location;
		presenter.centerMap(location.getLat(), this.location.getLng(), this.presenter.tourPreview.getMapZoom());
	}

	public CenterMapRunnable(final TourMapPresenter presenter, final MapLocation location)
	{
		this.presenter = presenter;
		this.location = location;
	}

}
