/*
 * Runnable that centers the presenter's map on fixed coordinates at the zoom from
 * tourPreview.getTourZoom, not the getMapZoom value used by CenterMapRunnable.
 */
package app.tour.preview.presenter;

public final class ZoomToPointRunnable implements Runnable {
	public final TourMapPresenter presenter;
	public final double lat;
	public final double lng;

	@Override
	public final void run()
	{
		presenter.centerMap(lat, lng, presenter.tourPreview.getTourZoom());
	}

	public ZoomToPointRunnable(final TourMapPresenter presenter, final double lat, final double lng)
	{
		this.presenter = presenter;
		this.lat = lat;
		this.lng = lng;
	}

}
