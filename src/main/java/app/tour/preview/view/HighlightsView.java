/*
 * View contract for the highlights list driven by HighlightBookmarkPresenter. The presenter calls
 * showHighlights with bookmark flags already set, and showEmptyState(true) when there is no
 * highlight list.
 */
package app.tour.preview.view;

import com.evvitra.guide.model.HighlightType;
import com.evvitra.guide.model.TourHighlightItem;

import app.base.BaseView;
import app.tour.preview.presenter.HighlightBookmarkPresenter;

import java.util.ArrayList;

public interface HighlightsView extends BaseView<HighlightBookmarkPresenter>
{
	void refresh();

	void showHighlights( final ArrayList<TourHighlightItem> list);

	void showHighlightTypes( final ArrayList<HighlightType> list);

	void showEmptyState( final boolean enable);

	void showProgress();

}
