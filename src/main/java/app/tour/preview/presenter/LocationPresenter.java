package app.tour.preview.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourLocationInterface;
import com.google.android.gms.maps.model.Marker;

import java.util.Map;

import app.base.BasePresenter;
import app.tour.preview.view.LocationDetailView;

/**
 * Loads images for the map's markers; the image listeners use its view.
 */
public final class LocationPresenter extends BasePresenter<LocationDetailView>
{
	/**
	 * Loads the thumbnail of the marker's item into the cache unless it is there already; the
	 * info window is redrawn once it arrives if the marker is still the selected one.
	 */
	public void loadMarkerImage(Marker marker, Map<Marker, TourLocationInterface> items, LruCache<Marker, Bitmap> cache, Marker selected)
	{
		TourLocationInterface item = items != null ? items.get(marker) : null;
		if (item == null || cache.get(marker) != null || TextUtils.isEmpty(item.getThumbnail()))
			return;
		App.instance.imageLoader.loadImage(item.getThumbnail(), new ImageCacheListener(cache, marker, selected));
	}
}
