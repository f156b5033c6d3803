/*
 * Presenter that marks each tour highlight as bookmarked or not by matching ids against the
 * bookmarks stored in Prefs. It then passes the list to the highlights view, or shows the empty
 * state when the highlight list is null.
 */
package app.tour.preview.presenter;

import app.base.BasePresenter;
import app.tour.preview.view.HighlightsView;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.TourHighlight;
import com.evvitra.guide.model.TourHighlightItem;

import java.util.ArrayList;

public final class HighlightBookmarkPresenter extends BasePresenter<HighlightsView>
{

	public final Prefs prefs;
	public final TourHighlight highlights;

	public final void markBookmarks()
	{
		if(highlights.getAllHighLights() != null)
		{
			final ArrayList<TourHighlightItem> tempList = highlights.getAllHighLights();
			final int size = tempList.size();

			// Each highlight is checked against every stored bookmark, so the cost is highlights
			// times bookmarks, and the flag is set to false when no id matches, which clears old
			// marks.
			for(int i = 0; i < size; ++i)
			{
				boolean found = false;

				for(final TourHighlightItem item : prefs.getBookmarkHighlights())
				{
					if(item.getId() == tempList.get(i).getId())
					{
						found = true;
						break;
					}
				}

				tempList.get(i).setBookMarked(found);
			}

			// An empty but non-null list still goes to showHighlights, not to the empty state.
			view.showHighlights(tempList);

		}else
			view.showEmptyState(true);
	}

	public HighlightBookmarkPresenter(final TourHighlight tourHighlight, final Prefs prefs)
	{
		super();
		this.highlights = tourHighlight;
		this.prefs = prefs;
	}

}
