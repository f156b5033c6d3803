/*
 * Lists about items in a RecyclerView, each row showing the item's navigation title and a
 * one-based counter built from its position. Rows are inflated from the need-to-know item layout,
 * and each row's clicks are sent to its holder, which registers itself as the listener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.AboutItem;

import java.util.List;

public class AboutAdapter extends ItemAdapter {

    /**
     * Caches the title and counter views once per inflated row, so binding does not search the
     * layout again.
     */
    public class AboutViewHolder extends ItemViewHolder {

        public final TextView titleText;
        public final TextView counterText;

        public AboutViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.text);
            counterText = v.findViewById(R.id.countItem);
            v.setOnClickListener(this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AboutViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_to_know, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AboutViewHolder aboutViewHolder = (AboutViewHolder) holder;
        AboutItem aboutItem = (AboutItem) items.get(position);
        aboutViewHolder.titleText.setText(aboutItem.getNavTitle());
        // position is zero-based, so the first row shows 1 and the third shows 3.
        aboutViewHolder.counterText.setText(App.instance.getString(R.string.about_counter_template, position + 1));
    }

    public AboutAdapter(List aboutItems) {
        super(aboutItems);
    }


}
