package app.tour.preview.view;

import android.view.View;

import app.base.BaseView;
import app.tour.preview.presenter.TourPreviewPresenter;
import app.ui.adapter.MvpView;
import com.evvitra.guide.model.TourLocation;

/**
 * View for the tour preview screen, driven by TourPreviewPresenter.
 */
public interface TourPreviewView extends BaseView<TourPreviewPresenter>
{
	void refresh();

	void close();

	void setLoading(final boolean loading);

	void setPageIndex(final int pos);

	void showDialog( final MvpView fragment);

	void showPlayer();

	void showOverlay( final View view,  boolean show);

	void hidePlayer();

	void selectLocation( final TourLocation location);

	void playLocation( final TourLocation location);

}
