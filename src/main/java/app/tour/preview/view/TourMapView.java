/*
 * View contract for the tour map paired with TourMapPresenter. TourLocationCallback calls
 * openLocation, showLocation, showHighlight, moveCamera and updateLikes when info-window events
 * arrive. The other members deal with the map itself: receiving the MapboxMap, supplying its
 * options, setting the zoom and testing whether a location is within range of a tour.
 */
package app.tour.preview.view;

import android.location.Location;
import android.widget.TextView;

import app.base.BaseView;
import app.tour.preview.presenter.TourMapPresenter;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourLocationInterface;

public interface TourMapView extends BaseView<TourMapPresenter>
{
	void showHighlight( final TourHighlightItem item);

	void setMap( final MapboxMap mapboxMap);

	void refresh();

	void openLocation( final TourLocationInterface tourLocation);

	void showLocation( final TourLocationInterface tourLocation);

	void moveCamera( final LatLng latLng);

	void updateLikes( final TourLocationInterface tourLocation, final TextView likesText, final TextView likes);

	MapboxMapOptions getMapOptions();

	void setZoom(final int num);

	boolean isWithinRange( final TourButton tour, final Location location);

}
