/*
 * Forwards any click on a tour row to the adapter's listener2, always passing null as the item.
 */
package talverix.click;

import android.view.View;

import com.evvitra.guide.ui.home.adapters.ToursAdapter;

public final class ToursItemClickListener implements View.OnClickListener {
    public final ToursAdapter.TourViewHolder holder;

    public ToursItemClickListener(ToursAdapter.TourViewHolder tourViewHolder) {
        this.holder = tourViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.adapter.listener2.onItemClick(null);
    }
}
