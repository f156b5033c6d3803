/*
 * Info-window listener that links map window events to a TourMapPresenter and its view. Body
 * clicks open a location, like clicks update the like counters, action clicks show a location or a
 * highlight, and opening a window may recenter the map. It reads the presenter's userMoved and
 * suppressCenter flags and the global App.playAllCheck, and otherwise forwards calls to the view.
 */
package app.tour.preview.presenter;

import android.widget.TextView;

import app.map.infowindow.MapInfoWindowAdapter.TourLocationListener;
import app.tour.preview.view.TourMapView;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.MapLocation;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.model.TourLocationInterface;

public final class TourLocationCallback implements TourLocationListener
{

	public final TourMapPresenter presenter;

	/**
	 * Open this location.
	 *
	 * @param tourLocation location to open.
	 */
	@Override
	public void onBodyClick(final TourLocationInterface tourLocation)
	{
		this.presenter.view.openLocation(tourLocation);
	}

	@Override
	public void onWindowOpened(final TourLocationInterface tourLocation)
	{
		// a map the user moved by hand is only recentered when playAllCheck is unset and centering is not suppressed
		if(!this.presenter.userMoved || (App.playAllCheck == null && (this.presenter.suppressCenter == null || !this.presenter.suppressCenter)))
		{
			final TourMapPresenter presenter = this.presenter;
			final MapLocation location = tourLocation.getLocation();
			double lat = location.getLat();
			final MapLocation location2 = tourLocation.getLocation();
			double lng = location2.getLng();
			MapboxMap mapboxMap = this.presenter.mapBoxMap;
			CameraPosition cameraPosition = mapboxMap.getCameraPosition();
			// centerMap keeps the map's current camera zoom here, unlike the runnables, which use
			// tourPreview zooms. For example, userMoved false always recenters; userMoved true
			// with suppressCenter and playAllCheck both null also recenters; suppressCenter TRUE
			// skips it.
			presenter.centerMap(lat, lng, cameraPosition.zoom);
		}

		// moveCamera runs whether or not the recenter above happened, so the view's camera is sent
		// to the window's location on every open.
		final TourMapView view = this.presenter.view;
		final MapLocation location3 = tourLocation.getLocation();
		double lat2 = location3.getLat();
		final MapLocation location4 = tourLocation.getLocation();
		double lng2 = location4.getLng();
		view.moveCamera(new LatLng(lat2, lng2));

	}

	@Override
	public void onLikeClick( final TourLocationInterface tourLocation, final TextView likesText, final TextView likes)
	{
		this.presenter.view.updateLikes(tourLocation, likesText, likes);
	}

	@Override
	public void onActionClick(final TourLocationInterface tourLocation)
	{
		// Anything that is not a TourLocation is cast to TourHighlightItem, so any other
		// TourLocationInterface type would throw ClassCastException here.
		if( tourLocation instanceof TourLocation)
			this.presenter.view.showLocation(tourLocation);
		else
			this.presenter.view.showHighlight((TourHighlightItem) tourLocation);
	}

	public TourLocationCallback(final TourMapPresenter presenter)
	{
		this.presenter = presenter;
	}

}
