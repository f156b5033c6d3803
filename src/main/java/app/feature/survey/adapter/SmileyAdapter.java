/*
 * RecyclerView adapter for a smiley survey question, with one row per Options item: an image
 * loaded with Glide and a selection dot. Tapping a row writes that option's text as "answer" in
 * the dialog's jsonOptionsOne, replacing any earlier one. It then rebinds the list so only that
 * row shows the selected dot, and makes Next visible. selectedPosition is the state that clicks
 * and binding share.
 */
package app.feature.survey.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AppSurvey.Options;
import com.evvitra.guide.ui.appsurvey.views.AppSurveyDialog;

import app.ui.adapter.ItemAdapter;
import app.shared.view.inflate.ViewInflater;

import java.util.List;
import com.bumptech.glide.Glide;

public class SmileyAdapter extends ItemAdapter {

    /**
     * Set to the AppSurveyDialog by NextClickListener, and cast back to it on click; while it is
     * null, taps do nothing.
     */
    public SmileyListener listener4;
    /**
     * -1 matches no adapter position, so all rows start with the unselected dot.
     */
    public int selectedPosition = -1;
    public Context context;

    public SmileyAdapter(List items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because Glide needs a context during binding, and a holder is always
        // created before it is bound.
        context = parent.getContext();
        final View view = ViewInflater.inflate(parent, R.layout.app_survey_smiley_item, parent, false);
        return new SmileyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final Options item = (Options) items.get(pos);
        SmileyViewHolder viewHolder = (SmileyViewHolder) holder;
        // Each bind loads the image into the recycled view, which replaces whatever that holder
        // showed before.
        Glide.with(context).load(item.getImage()).into(viewHolder.smiley);

        // Unselected rows are reset to the empty dot; the chosen row shows the selected dot.
        if (selectedPosition != ((SmileyViewHolder) holder).getAdapterPosition()) {
            viewHolder.selection.setImageResource(R.drawable.bg_dot_unselected);
        } else {
            viewHolder.selection.setImageResource(R.drawable.bg_dot_selected);
        }
    }

    public interface SmileyListener {
    }

    public class SmileyViewHolder extends ItemAdapter.ItemViewHolder {
        public final AppCompatImageView selection;
        public final AppCompatImageView smiley;

        public SmileyViewHolder(View itemView) {
            super(itemView);
            selection = itemView.findViewById(R.id.iv_selection);
            smiley = itemView.findViewById(R.id.iv_smiley);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder has no data row at the moment, so the tap is ignored.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                final Options item = (Options) getItem(pos);
                if (listener4 != null) {
                    selectedPosition = pos;
                    // Set directly for instant feedback; the notifyDataSetChanged below runs on
                    // this same adapter, held in surveyListener, and rebinds every row.
                    selection.setImageResource(R.drawable.bg_dot_selected);
                    ((AppSurveyDialog) listener4).jsonOptionsOne.addProperty("answer", item.getQuestionOption());
                    // notify the list's observers
                    ((AppSurveyDialog) listener4).surveyListener.notifyDataSetChanged();
                    ((AppSurveyDialog) listener4).iv_next.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
