/*
 * Declares what the presenter can drive on the preview screen: the loading state, the page index,
 * a dialog built from a TourLocationAdapter, showing or hiding the player and an overlay view, and
 * selecting or playing one TourLocation.
 */
package app.tour.preview.view;

import android.view.View;

import app.base.BaseView;
import app.tour.preview.presenter.TourLocationsPresenter;
import app.ui.adapter.TourLocationAdapter;
import com.evvitra.guide.model.TourLocation;

/**
 * View for the tour preview screen, driven by TourLocationsPresenter.
 */
public interface TourPreviewView extends BaseView<TourLocationsPresenter>
{
	void refresh();

	void close();

	void setLoading(final boolean loading);

	void setPageIndex(final int pos);

	void showDialog(final TourLocationAdapter adapter);

	void showPlayer();

	void showOverlay( final View view,  boolean show);

	void hidePlayer();

	void selectLocation( final TourLocation location);

	void playLocation( final TourLocation location);

}
