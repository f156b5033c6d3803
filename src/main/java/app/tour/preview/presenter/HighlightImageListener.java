/*
 * Caches a highlight's marker image and then shows that highlight, as a Volley image listener.
 * LocationPresenter creates one for each highlight and cache key. On a response with a bitmap,
 * while the presenter's view is attached, the bitmap goes into App's bitmap cache and the view
 * shows the highlight details.
 */
package app.tour.preview.presenter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourHighlightItem;

/**
 * Caches a loaded highlight marker image and shows the highlight on the map once it is there.
 */
public final class HighlightImageListener implements ImageLoader.ImageListener
{
	public final LocationPresenter presenter;
	public final String key;
	public final TourHighlightItem highlightItem;

	public HighlightImageListener(final LocationPresenter presenter, final String key, final TourHighlightItem highlightItem)
	{
		this.presenter = presenter;
		this.key = key;
		this.highlightItem = highlightItem;
	}

	/**
	 * Volley's ImageLoader can call this first with an empty container before the download ends,
	 * so the null bitmap check keeps that call from doing anything.
	 */
	@Override
	public void onResponse(final ImageLoader.ImageContainer response, final boolean isImmediate)
	{
		// The bitmap is neither cached nor shown once the view is detached.
		if(response.getBitmap() != null && this.presenter.isViewAttached())
		{
			App.cacheBitmap(this.key, response.getBitmap());
			this.presenter.view.showHighlightDetails(this.highlightItem);
		}
	}

	@Override
	public void onErrorResponse(final VolleyError error)
	{
	}
}
