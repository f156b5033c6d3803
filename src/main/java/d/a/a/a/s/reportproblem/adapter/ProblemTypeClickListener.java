/*
 * Handles a tap on a problem type row or its radio button: it records the row as selected, reports
 * that index to the adapter's listener, then redraws every row.
 */
package d.a.a.a.s.reportproblem.adapter;

import android.view.View;

public final class ProblemTypeClickListener implements View.OnClickListener {
    public final ReportProblemTypeAdapter.ProblemTypeViewHolder holder;

    public ProblemTypeClickListener(ReportProblemTypeAdapter.ProblemTypeViewHolder problemTypeViewHolder) {
        this.holder = problemTypeViewHolder;
    }

    @Override
    public final void onClick(View view) {
        ReportProblemTypeAdapter.ProblemTypeViewHolder problemTypeViewHolder = this.holder;
        // The selection is written before the listener runs, so the listener can read it from the
        // adapter.
        problemTypeViewHolder.adapter.selectedPosition = problemTypeViewHolder.getBindingAdapterPosition();
        ReportProblemTypeAdapter reportProblemTypeAdapter = this.holder.adapter;
        reportProblemTypeAdapter.onProblemTypeListener.invoke(Integer.valueOf(reportProblemTypeAdapter.selectedPosition));
        // A full refresh is needed because the previously checked row must also be unchecked and
        // greyed.
        this.holder.adapter.notifyDataSetChanged();
    }
}
