/*
 * Map move listener that sets the presenter's userMoved flag on every move gesture update.
 * TourLocationCallback reads that flag when an info window opens to decide whether to recenter,
 * and nothing in this class clears it.
 */
package app.tour.preview.presenter;

import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class MapMoveListener implements MapboxMap.OnMoveListener
{

	public final TourMapPresenter presenter;

	// remembers that the user moved the map by hand
	@Override
	public void onMove(final MoveGestureDetector detector)
	{
		this.presenter.userMoved = true;
	}

	@Override
	public void onMoveBegin(final MoveGestureDetector detector)
	{
	}

	@Override
	public void onMoveEnd(final MoveGestureDetector detector)
	{
	}

	public MapMoveListener(final TourMapPresenter presenter)
	{
		this.presenter = presenter;
	}

}
