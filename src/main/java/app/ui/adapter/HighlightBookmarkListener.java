/*
 * Toggles a tour highlight's bookmark when its bookmark icon is tapped. The highlight's id is
 * added to or removed from the saved bookmarks in Prefs, a SelectionState event is posted, the
 * icon is swapped, and the adapter's item at the row's position gets the new flag. Every branch
 * keys off the highlight's flag as it was before the tap.
 */
package app.ui.adapter;

import android.view.View;

import com.evvitra.guide.adapter.TourHighlightsAdapter;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightItem;

import app.analytics.EventBus;
import app.analytics.SelectionState;

public final class HighlightBookmarkListener implements View.OnClickListener {
    public final TourHighlightsAdapter.TourHighlightsViewHolder holder;
    public final TourHighlightItem highlight;

    @Override
    public final void onClick(View view) {
        TourHighlightItem item;
        Boolean valueOf;
        TourHighlightsAdapter.TourHighlightsViewHolder tourHighlightsViewHolder = holder;
        TourHighlightItem tourHighlightItem = highlight;
        // -1 means the holder has no adapter position, so there is no row to update.
        if (tourHighlightsViewHolder.getAdapterPosition() == -1) return;
        if (!tourHighlightItem.getBookMarked()) {
            Prefs.getPrefs().addBookmarkHighlights(tourHighlightItem.getId());
        } else {
            Prefs.getPrefs().deleteBookmarkHighlights(tourHighlightItem.getId());
        }
        // The event carries the highlight's pre-tap flag, because the new value is written only at
        // the end and only to the adapter's item.
        EventBus.postEvent(new SelectionState(tourHighlightItem.getId(), tourHighlightItem.getBookMarked()));
        // A bookmarked highlight turns to the outline icon and false; an unbookmarked one turns to
        // the active icon and true.
        if (tourHighlightItem.getBookMarked()) {
            tourHighlightsViewHolder.ivBookmark.setImageResource(R.drawable.ic_bookmark_outline);
            item = (TourHighlightItem) ((TourHighlightsAdapter) tourHighlightsViewHolder.getBindingAdapter()).items.get(tourHighlightsViewHolder.getAdapterPosition());
            valueOf = Boolean.FALSE;
        } else {
            tourHighlightsViewHolder.ivBookmark.setImageResource(R.drawable.ic_highlight_bookmark_active);
            item = (TourHighlightItem) ((TourHighlightsAdapter) tourHighlightsViewHolder.getBindingAdapter()).items.get(tourHighlightsViewHolder.getAdapterPosition());
            valueOf = Boolean.TRUE;
        }
        item.setBookMarked(valueOf);
    }

    public HighlightBookmarkListener(TourHighlightsAdapter.TourHighlightsViewHolder tourHighlightsViewHolder, TourHighlightItem tourHighlightItem) {
        this.holder = tourHighlightsViewHolder;
        this.highlight = tourHighlightItem;
    }
}
