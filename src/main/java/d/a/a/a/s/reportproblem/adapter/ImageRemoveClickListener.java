/*
 * Turns a tap on a reported image's remove control into a call to the owning adapter's removal
 * callback with that row's index.
 */
package d.a.a.a.s.reportproblem.adapter;

import android.view.View;

public final class ImageRemoveClickListener implements View.OnClickListener {
    public final ReportedImageAdapter.ReportedImageViewHolder holder;

    public ImageRemoveClickListener(ReportedImageAdapter.ReportedImageViewHolder reportedImageViewHolder) {
        this.holder = reportedImageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The index is read when the tap happens rather than at bind time, so it follows rows that
        // have shifted; RecyclerView returns -1 (NO_POSITION) for a holder that is no longer
        // bound.
        this.holder.adapter.onRemoveImageListener.invoke(Integer.valueOf(this.holder.getBindingAdapterPosition()));
    }
}
