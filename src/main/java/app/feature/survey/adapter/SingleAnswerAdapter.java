/*
 * RecyclerView adapter for a single-answer survey question, with one row per Options item: its
 * text and a tick image. Tapping a row stores that option's id as a one-element "options" array in
 * the dialog's jsonOptionsThree. It then rebinds the list so only that row keeps the tick, and
 * makes Next visible. selectedPosition is the state that clicks and binding share.
 */
package app.feature.survey.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import app.ui.adapter.ItemAdapter;
import app.shared.view.inflate.ViewInflater;

import java.util.List;

public class SingleAnswerAdapter extends ItemAdapter {

    /**
     * Set to the AppSurveyDialog by NextClickListener, and cast back to it on click; while it is
     * null, taps change nothing.
     */
    public SingleAnswerListener listener3;
    /**
     * -1 matches no adapter position, so every row binds with the ring until a row is tapped.
     */
    public int selectedPosition = -1;

    public SingleAnswerAdapter(List items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = ViewInflater.inflate(parent, R.layout.app_survey_single_answer_item, parent, false);
        return new SingleAnswerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final Options item = (Options) items.get(pos);
        SingleAnswerViewHolder viewHolder = (SingleAnswerViewHolder) holder;

        viewHolder.questionText.setText(item.getQuestionOption());

        // Unselected rows are reset to the ring and the selected row is given the tick, so a
        // recycled view always shows the state of the row it is bound to.
        if (selectedPosition != ((SingleAnswerViewHolder) holder).getAdapterPosition()) {
            viewHolder.tickMark.setImageResource(R.drawable.ring);
        } else {
            viewHolder.tickMark.setImageResource(R.drawable.ic_tick_mark);
        }
    }

    public interface SingleAnswerListener {
    }

    public class SingleAnswerViewHolder extends ItemAdapter.ItemViewHolder {
        public final TextView questionText;
        public final ImageView tickMark;

        public SingleAnswerViewHolder(View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.tv_question);
            tickMark = itemView.findViewById(R.id.iv_tick_mark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is not tied to a data row, for example while it is
            // being removed, so the tap is ignored.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                final Options item = (Options) getItem(pos);
                if (listener3 != null) {
                    selectedPosition = pos;
                    // The tick is set at once on the tapped view; the rebind below then resets the
                    // previously chosen row to the ring.
                    tickMark.setImageResource(R.drawable.ic_tick_mark);

                    // A new array each tap, and JsonObject.add replaces the member, so only the
                    // latest choice remains: tapping ids 4 then 7 leaves [7].
                    JsonArray array = new JsonArray();
                    array.add(item.getId());
                    ((AppSurveyDialog) listener3).jsonOptionsThree.add("options", array);
                    // notify the list's observers
                    ((AppSurveyDialog) listener3).surveyPresenter.notifyDataSetChanged();
                    ((AppSurveyDialog) listener3).iv_next.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
