package app.tour.preview.presenter;

import com.android.volley.VolleyError;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourLocation;

/**
 * Caches a location's image and hands it to the view.
 */
public final class TourLocationImageListener implements d.e.d.l.h.e
{
	public final String key;
	public final TourLocation location;
	public final LocationPresenter presenter;

	@Override
	public void a(final d.e.d.l.h.d_2 response, final boolean isCached)
	{
		// The bitmap is neither cached nor shown once the view is detached.
		if(response.a != null && this.presenter.isViewAttached())
		{
			App.cacheBitmap(this.key, response.a);
			this.presenter.view.showLocationImage(this.location, response.a);
		}
	}

	public TourLocationImageListener(final LocationPresenter presenter, final String key, final TourLocation location)
	{
		this.presenter = presenter;
		this.key = key;
		this.location = location;
	}

	@Override
	public void b(final VolleyError error)
	{
	}

}
