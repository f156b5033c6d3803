/*
 * Shows a single-choice list of problem types as radio-button rows and keeps the chosen index and
 * the "Other" free text in the adapter. Each bind checks the row whose index matches
 * selectedPosition and colours its title. It also attaches a ProblemTypeClickListener, which
 * updates the selection and redraws the list, and an OtherTypeTextWatcher, which writes typed text
 * back into otherText. The hosting screen learns of each choice through the index passed to
 * onProblemTypeListener.
 */
package d.a.a.a.s.reportproblem.adapter;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.db.ReportProblemType;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportProblemTypeAdapter extends RecyclerView.Adapter<ReportProblemTypeAdapter.ProblemTypeViewHolder> {
    public final ArrayList<ReportProblemType> problemTypes;
    public final Function1<Integer, Unit> onProblemTypeListener;
    /**
     * Starts empty and is replaced on every edit of any row's free-text field.
     */
    public String otherText;
    /**
     * Index into problemTypes of the checked row; -1 until the user picks one, so no row starts
     * checked.
     */
    public int selectedPosition;

    @SuppressWarnings("unchecked")
    public ReportProblemTypeAdapter(ArrayList<ReportProblemType> problemTypeItemList, Function1<? super Integer, Unit> onProblemTypeListener) {
        this.problemTypes = problemTypeItemList;
        this.onProblemTypeListener = (Function1<Integer, Unit>) onProblemTypeListener;
        this.otherText = "";
        this.selectedPosition = -1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ProblemTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_problem_type, viewGroup, false);
        return new ProblemTypeViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ProblemTypeViewHolder holder, int position) {
        ArrayList<ReportProblemType> problemTypes = this.problemTypes;
        // The title is matched exactly and case-sensitively, so only a type titled "Other" shows
        // the text field.
        boolean isOther = "Other".equals(problemTypes.get(holder.getBindingAdapterPosition()).getTitle());
        // The free-text field is only shown for the "Other" entry
        ((LinearLayout) holder.itemView.findViewById(R.id.otherTypeEditTextContainer)).setVisibility(isOther ? View.VISIBLE : View.GONE);
        ((AppCompatEditText) holder.itemView.findViewById(R.id.etOther)).addTextChangedListener(new OtherTypeTextWatcher(holder));
        TextView problemTypeView = (AppCompatTextView) holder.itemView.findViewById(R.id.tvProblemType);
        problemTypeView.setText(problemTypes.get(holder.getBindingAdapterPosition()).getTitle());
        RadioButton radioButton = (RadioButton) holder.itemView.findViewById(R.id.ivRadioButton);
        // Comparing with the live binding position keeps at most one row checked.
        radioButton.setChecked(holder.getBindingAdapterPosition() == selectedPosition);
        ProblemTypeClickListener clickListener = new ProblemTypeClickListener(holder);
        // The checked row's title is black and every other title is gray.
        problemTypeView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), radioButton.isChecked() ? R.color.black : R.color.gray));
        // Text is cleared from unchecked rows unless the selection is the last index: with four
        // types, selectedPosition 3 leaves all fields as they are, while selectedPosition 1
        // empties rows 0, 2 and 3.
        if (!radioButton.isChecked() && selectedPosition != problemTypes.size() - 1) {
            Editable otherTypeText = ((AppCompatEditText) holder.itemView.findViewById(R.id.etOther)).getText();
            otherTypeText.clear();
        }
        // The row and its radio button share one listener, so tapping either selects the type in
        // the same way.
        holder.itemView.setOnClickListener(clickListener);
        radioButton.setOnClickListener(clickListener);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.problemTypes.size();
    }

    public final class ProblemTypeViewHolder extends RecyclerView.ViewHolder {
        public final ReportProblemTypeAdapter adapter;

        public ProblemTypeViewHolder(View view) {
            super(view);
            this.adapter = ReportProblemTypeAdapter.this;
        }
    }
}
