/*
 * Volley listener for a tour location's image. When a bitmap arrives and the presenter's view is
 * still attached, the bitmap is cached under key through App.cacheBitmap and then shown on the
 * view for that location. A null bitmap, a detached view or an error leaves both the cache and the
 * view untouched.
 */
package app.tour.preview.presenter;

import com.android.volley.VolleyError;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourLocation;
import com.android.volley.toolbox.ImageLoader;

public final class TourLocationImageListener implements ImageLoader.ImageListener
{
	public final String key;
	public final TourLocation location;
	public final LocationPresenter presenter;

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isCached)
	{
		if(response.getBitmap() != null && this.presenter.isViewAttached())
		{
			App.cacheBitmap(this.key, response.getBitmap());
			this.presenter.view.showLocationImage(this.location, response.getBitmap());
		}
	}

	public TourLocationImageListener(final LocationPresenter presenter, final String key, final TourLocation location)
	{
		this.presenter = presenter;
		this.key = key;
		this.location = location;
	}

	@Override
	public void onErrorResponse(final VolleyError error)
	{
	}

}
