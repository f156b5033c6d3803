/*
 * Shows a list of HelpItem entries as rows inflated from item_help, each showing only the item's
 * title; clicks go through the base adapter's ItemViewHolder to its listener.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.HelpItem;

import app.shared.view.inflate.ViewInflater;

import java.util.List;

/**
 * Bind Help to the respective layout, also includes the ViewHolder for the same
 */
public class HelpAdapter extends ItemAdapter {

    public HelpAdapter(List items) {
        super(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = ViewInflater.inflate(parent, R.layout.item_help, parent, false);
        return new HelpViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HelpViewHolder vh = (HelpViewHolder) holder;
        // Items are untyped here, so each entry must be a HelpItem or the cast fails when the row
        // binds.
        HelpItem item = (HelpItem) items.get(position);
        vh.titleText.setText(item.getItemTitle());
    }

    /**
     * A {@link RecyclerView.ViewHolder} that defines a view holder for help item
     */
    public class HelpViewHolder extends ItemViewHolder {
        public final TextView titleText;

        public HelpViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(com.facebook.stetho.R.id.text);
            // Registers the base holder's onClick, which passes the row's item to the adapter's
            // listener when one is set.
            itemView.setOnClickListener(this);
        }
    }
}
