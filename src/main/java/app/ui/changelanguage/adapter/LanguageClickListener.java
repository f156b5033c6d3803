/*
 * Click handler for one language row. It asks the adapter's IndexListener to select the row's
 * current position, unless that language is already selected.
 */
package app.ui.changelanguage.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.net.responses.Language;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter.LanguageViewHolder holder;
    public final Language language;

    public LanguageClickListener(LanguageAdapter.LanguageViewHolder holder, Language language) {
        this.holder = holder;
        this.language = language;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time rather than at bind time, so a moved row still
        // reports its current index.
        LanguageAdapter.LanguageViewHolder viewHolder = holder;
        Language mItem = this.language;

        // only an unselected language whose holder is still bound changes the selection
        if (!mItem.isSelected() &&
                RecyclerView.NO_POSITION != viewHolder.getAdapterPosition()) {
            // notify change selection
            viewHolder.listener.onIndexChanged(viewHolder.getAdapterPosition());
        }
    }
}
