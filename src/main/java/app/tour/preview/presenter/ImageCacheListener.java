/*
 * Volley image listener that stores a marker's loaded bitmap in an LruCache keyed by that marker;
 * LocationPresenter creates one per thumbnail request and skips markers already cached. A failed
 * load or a null bitmap stores nothing, so a later request for that marker loads it again.
 */
package app.tour.preview.presenter;

import android.util.LruCache;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.maps.model.Marker;

public final class ImageCacheListener implements ImageLoader.ImageListener
{
	public final LruCache cache;
	public final Marker key;
	public final Marker current;

	// caches the loaded bitmap for the key and refreshes it when it is still the current one
	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isCached)
	{
		if(response.getBitmap() != null && cache != null)
		{
			cache.put(key, response.getBitmap());
			// current is captured when the request starts, so a selection change during the load
			// is not seen here.
			if(current == key)
				key.showInfoWindow();
		}

	}

	public ImageCacheListener(final LruCache cache, final Marker key, final Marker current)
	{
		this.cache = cache;
		this.key = key;
		this.current = current;
	}

	@Override
	public void onErrorResponse(final VolleyError error)
	{
	}

}
