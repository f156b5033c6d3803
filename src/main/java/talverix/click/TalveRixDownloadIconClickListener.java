/*
 * Forwards a click to the holder's ivDownload by calling performClick, so this view runs
 * ivDownload's own click handler.
 */
package talverix.click;

import android.view.View;

import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;

public final class TalveRixDownloadIconClickListener implements View.OnClickListener {
    public final TalveRixAdapter.ListItemViewHolder holder;

    public TalveRixDownloadIconClickListener(TalveRixAdapter.ListItemViewHolder listItemViewHolder) {
        this.holder = listItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.ivDownload.performClick();
    }
}
