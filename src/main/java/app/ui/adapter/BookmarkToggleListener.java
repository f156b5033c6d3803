/*
 * Handles a tap on a tour stop row's bookmark icon by matching the stop to a highlight through its
 * title. If a highlight matches, the adapter's bookmark listener gets the highlight and the row
 * position, the icon switches, and the adapter's stored item has its flag flipped. If none
 * matches, a short toast says the highlight is unavailable.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourStopGroupItem;

public final class BookmarkToggleListener implements View.OnClickListener {
    public final TourStopAdapter.TourStopViewHolder holder;
    public final TourStopGroupItem stopGroup;

    @Override
    public final void onClick(View view) {
        TourStopGroupItem tourStopGroupItem = stopGroup;
        TourStopAdapter.TourStopViewHolder itemViewHolder = holder;
        int position = itemViewHolder.getAdapterPosition();
        // -1 means the holder has no adapter position, so there is no row to update.
        if (position == -1) return;
        // The lookup is by title, so a stop whose title matches no highlight cannot be bookmarked
        // here.
        TourHighlightItem highlight = App.getAppContent().getHighlightFromTitle(tourStopGroupItem.getTitle());
        View itemView;
        Context context;
        if (highlight != null) {
            itemViewHolder.getAdapter().getOnBookmarkListener().invoke(highlight, position);
            itemView = itemViewHolder.itemView;
            ((AppCompatImageView) itemView.findViewById(R.id.ivBookmark)).setImageResource(tourStopGroupItem.getBookMarked() ? R.drawable.ic_bookmark_outline : R.drawable.ic_highlight_bookmark_active);
            // The icon above was picked from the state before the tap, so a bookmarked stop turns
            // to the outline icon. The next line writes the inverse of stopGroup's flag to the
            // adapter's item at the current position.
            Object adapterItem = itemViewHolder.getAdapter().items.get(itemViewHolder.getAdapterPosition());
            ((TourStopGroupItem) adapterItem).setBookMarked(!tourStopGroupItem.getBookMarked());
            return;
        }
        itemView = itemViewHolder.itemView;
        context = itemView.getContext();
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, itemView.getContext().getString(R.string.highlight_item_not_available), 0).show();
    }

    public BookmarkToggleListener(TourStopAdapter.TourStopViewHolder itemViewHolder, TourStopGroupItem tourStopGroupItem) {
        this.holder = itemViewHolder;
        this.stopGroup = tourStopGroupItem;
    }
}
