/*
 * Runnable that centers the presenter's map on a fixed MapLocation at the tourPreview map zoom.
 * The coordinates and the zoom are read when it runs, so a zoom change in tourPreview after
 * construction is still picked up.
 */
package app.tour.preview.presenter;

import com.evvitra.guide.model.MapLocation;
import com.evvitra.guide.model.TourPreview;

public final class CenterOnLocationRunnable implements Runnable
{

	public final TourMapPresenter presenter;
	public final MapLocation center;

	@Override
	public final void run()
	{
		final TourMapPresenter presenter = this.presenter;
		final MapLocation center = CenterOnLocationRunnable.this.center;
		final double lat = center.getLat();
		final MapLocation center2 = CenterOnLocationRunnable.this.center;
		final double lng = center2.getLng();
		final TourPreview tourPreview = this.presenter.tourPreview;
		presenter.centerMap(lat, lng, tourPreview.getMapZoom());
	}

	public CenterOnLocationRunnable(final TourMapPresenter presenter, final MapLocation center)
	{
		this.presenter = presenter;
		this.center = center;
	}

}
