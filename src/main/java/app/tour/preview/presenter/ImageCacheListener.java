package app.tour.preview.presenter;

import android.util.LruCache;

import com.android.volley.VolleyError;

/**
 * Stores a loaded bitmap in the given LruCache under its key.
 */
public final class ImageCacheListener implements d.e.d.l.h.e
{
	public final LruCache cache;
	public final d.j.b.c.k.h.b key;
	public final d.j.b.c.k.h.b current;

	// caches the loaded bitmap for the key and refreshes it when it is still the current one
	@Override
	public void a(final d.e.d.l.h.d_2 response, final boolean isCached)
	{
		// Nothing is cached when the response carries no bitmap or no cache was given.
		if(response.a != null && cache != null)
		{
			cache.put(key, response.a);
			// Compared by reference, not by equals.
			if(current == key)
				key.b();
		}

	}

	public ImageCacheListener(final LruCache cache, final d.j.b.c.k.h.b key, final d.j.b.c.k.h.b current)
	{
		this.cache = cache;
		this.key = key;
		this.current = current;
	}

	@Override
	public void b(final VolleyError error)
	{
	}

}
