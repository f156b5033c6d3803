/*
 * Lists how-to-use entries, each row showing the item title and a one-based counter; the holder
 * registers itself as click listener on the whole row.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.HowToUseItem;

import java.util.List;

public class HowToUseAdapter extends ItemAdapter<HowToUseItem, HowToUseAdapter.HowToUseViewHolder> {

    public HowToUseAdapter(List<? extends Orderable> items) {
        // The cast is unchecked: the list is assumed to hold only HowToUseItem, and any other
        // Orderable would fail with a ClassCastException in onBindViewHolder.
        super((List<HowToUseItem>) items);
    }

    public class HowToUseViewHolder extends ItemAdapter.ItemViewHolder {

        public final TextView title;
        public final TextView counter;

        public HowToUseViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.text);
            counter = v.findViewById(R.id.countItem);
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public HowToUseAdapter.HowToUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HowToUseAdapter.HowToUseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_to_know, parent, false));
    }

    @Override
    public void onBindViewHolder(HowToUseAdapter.HowToUseViewHolder holder, int position) {
        HowToUseItem item = (HowToUseItem) getItem(position);
        String title = item.getItemTitle();
        // A null or empty title shows a fixed placeholder text instead of a blank row.
        if(TextUtils.isEmpty(title)) {
            title = "Please enter the title";
        }
        holder.title.setText(title);
        // The counter is one-based: position 0 fills the template with 1, position 4 with 5.
        holder.counter.setText(App.instance.getString(R.string.about_counter_template, position + 1));
    }
}
