/*
 * Forwards a click to the holder's progressView via performClick, so both views share
 * progressView's click handling.
 */
package talverix.click;

import android.view.View;

import com.evvitra.guide.ui.home.adapters.TalveRixAdapter;

public final class TalveRixTitleClickListener implements View.OnClickListener {
    public final TalveRixAdapter.ListItemViewHolder holder;

    public TalveRixTitleClickListener(TalveRixAdapter.ListItemViewHolder listItemViewHolder) {
        this.holder = listItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.progressView.performClick();
    }
}
