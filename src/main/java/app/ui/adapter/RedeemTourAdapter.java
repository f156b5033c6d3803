/*
 * Shows redeem names in a RecyclerView, one TextView row per string, from the list passed in and
 * held by reference.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;

import java.util.List;

public class RedeemTourAdapter extends RecyclerView.Adapter<RedeemTourAdapter.RedeemViewHolder> {
    public final List<String> redeemNames;

    public class RedeemViewHolder extends RecyclerView.ViewHolder {
        public final TextView redeemText;

        public RedeemViewHolder(View v) {
            super(v);
            this.redeemText = v.findViewById(R.id.txt_redeem);
        }
    }

    public RedeemTourAdapter(List<String> names) {
        this.redeemNames = names;
    }

    public RedeemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RedeemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_redeem_tour, parent, false));
    }

    public void onBindViewHolder(RedeemViewHolder holder, int position) {
        // The position indexes straight into redeemNames, and getItemCount returns that list's
        // size, which keeps each bound position within range.
        holder.redeemText.setText(redeemNames.get(position));
    }

    public int getItemCount() {
        return redeemNames.size();
    }

}
