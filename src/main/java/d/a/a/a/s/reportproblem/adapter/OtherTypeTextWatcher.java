/*
 * Copies whatever is typed into a problem type row's free-text field into the adapter's shared
 * otherText field, so the adapter holds one value for the list.
 */
package d.a.a.a.s.reportproblem.adapter;

import android.text.Editable;
import android.text.TextWatcher;

public final class OtherTypeTextWatcher implements TextWatcher {
    public final ReportProblemTypeAdapter.ProblemTypeViewHolder holder;

    public OtherTypeTextWatcher(ReportProblemTypeAdapter.ProblemTypeViewHolder problemTypeViewHolder) {
        this.holder = problemTypeViewHolder;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Each edit replaces the stored text, so otherText always holds the field's latest full
        // contents.
        this.holder.adapter.otherText = editable.toString();
    }
}
