/*
 * View contract paired with LocationPresenter. The image listeners call showLocationImage after
 * caching a location's bitmap and showHighlightDetails once a highlight image response arrives;
 * the view also keeps the map fragment through a getter and a setter.
 */
package app.tour.preview.view;

import android.graphics.Bitmap;

import app.base.BaseView;
import app.tour.preview.presenter.LocationPresenter;
import com.google.android.gms.maps.SupportMapFragment;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourLocation;

public interface LocationDetailView extends BaseView<LocationPresenter>
{
	void refresh();

	SupportMapFragment getMapFragment();

	void setMapFragment( final SupportMapFragment supportMapFragment);

	void showLocationImage( final TourLocation location, final Bitmap bitmap);

	void showHighlightDetails( final TourHighlightItem tourHighlightItem);

}
