package unnamed;

import android.view.View;

import com.evvitra.guide.model.TourHighlightItem;

import app.ui.adapter.HighlightItemAdapter;

/**
 * Kinds 0 and 1 both do the same thing: they toggle the bookmark of the holder's item at the
 * holder's adapter position.
 */
public final class TourHighlightClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object value;

    public TourHighlightClickListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void onClick(View view) {
        switch(this.kind) {
        case 0:
        case 1:
            // The adapter position is read when the click happens, not when the listener was made.
            ((HighlightItemAdapter.HighlightViewHolder) this.target).toggleBookmark((TourHighlightItem) this.value, ((HighlightItemAdapter.HighlightViewHolder) this.target).getAdapterPosition());
            break;
        default:
            // Other kinds throw a NullPointerException.
            throw null;
        }

    }
}
