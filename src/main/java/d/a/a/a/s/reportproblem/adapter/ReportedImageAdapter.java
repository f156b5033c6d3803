/*
 * Shows the images picked for a problem report as rounded thumbnails, each with a remove control.
 * The adapter only reads uris and never changes it. A tap on the remove control passes that row's
 * index to onRemoveImageListener through ImageRemoveClickListener. Actually removing the item and
 * refreshing the list is left to whoever owns the list and the callback.
 */
package d.a.a.a.s.reportproblem.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evvitra.guide.maui.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportedImageAdapter extends RecyclerView.Adapter<ReportedImageAdapter.ReportedImageViewHolder> {
    /**
     * This is the caller's own list, not a copy, so items the caller adds or removes show up after
     * the adapter is told the data changed.
     */
    public final ArrayList<Uri> uris;
    /**
     * Receives the index of the image whose remove control was tapped.
     */
    public final Function1<Integer, Unit> onRemoveImageListener;

    @SuppressWarnings("unchecked")
    public ReportedImageAdapter(ArrayList<Uri> uriList, Function1<? super Integer, Unit> onRemoveImageListener) {
        this.uris = uriList;
        this.onRemoveImageListener = (Function1<Integer, Unit>) onRemoveImageListener;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public ReportedImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reported_image, viewGroup, false);
        return new ReportedImageViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(ReportedImageViewHolder reportedImageViewHolder, int i) {
        ReportedImageViewHolder reportedImageViewHolder2 = reportedImageViewHolder;
        // The bind-time position picks the image, but the remove listener reads the position again
        // when tapped, because removals elsewhere can shift this row.
        Uri uri = this.uris.get(i);
        ((RoundedImageView) reportedImageViewHolder2.itemView.findViewById(R.id.reportImage)).setImageURI(uri);
        ((LinearLayout) reportedImageViewHolder2.itemView.findViewById(R.id.llRemove)).setOnClickListener(new ImageRemoveClickListener(reportedImageViewHolder2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.uris.size();
    }

    public final class ReportedImageViewHolder extends RecyclerView.ViewHolder {
        public final ReportedImageAdapter adapter;

        public ReportedImageViewHolder(View view) {
            super(view);
            this.adapter = ReportedImageAdapter.this;
        }
    }
}
