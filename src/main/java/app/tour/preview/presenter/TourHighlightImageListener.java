/*
 * Volley listener for a highlight's image. A non-null bitmap is cached under key through
 * App.cacheBitmap only while the presenter's view is attached, and after every successful
 * response, even one with no bitmap, the view is asked to show the highlight's details; errors do
 * nothing.
 */
package app.tour.preview.presenter;

import com.android.volley.VolleyError;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourHighlightItem;
import com.android.volley.toolbox.ImageLoader;

public final class TourHighlightImageListener implements ImageLoader.ImageListener
{
	public final String key;
	public final TourHighlightItem item;
	public final LocationPresenter presenter;

	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isCached)
	{
		if(response.getBitmap() != null && this.presenter.isViewAttached())
			App.cacheBitmap(this.key, response.getBitmap());

		this.presenter.view.showHighlightDetails(this.item);
	}

	public TourHighlightImageListener(final LocationPresenter presenter, final String key, final TourHighlightItem item)
	{
		this.presenter = presenter;
		this.key = key;
		this.item = item;
	}

	@Override
	public void onErrorResponse(final VolleyError error)
	{
	}

}
