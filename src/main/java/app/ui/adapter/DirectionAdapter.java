/*
 * Binds tour directions into rows, marking the one whose id equals selectedId with a check mark
 * and a gray13 background while the rest stay white. Each row shows the direction name plus a map
 * image, or a bundled south pin when the direction has none. Only rows other than the selected one
 * get the holder as their click listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.view.TypefaceTextView;

import java.util.ArrayList;

public final class DirectionAdapter extends ItemAdapter<TourDirection, DirectionAdapter.DirectionViewHolder> {
    // region Fields
    public final int selectedId;
    // endregion

    // region Constructor
    public DirectionAdapter(@NonNull ArrayList<TourDirection> tourDirections, int selectedId) {
        super(tourDirections);
        // Fixed for the adapter's life, since the field is final; marking a different direction
        // needs a new adapter.
        this.selectedId = selectedId;
    }
    // endregion

    // region Implement
    @NonNull
    @Override
    public DirectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_direction, parent, false);

        return new DirectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DirectionAdapter.DirectionViewHolder holder, int position) {
        // getItem returns Orderable, so the cast relies on the list holding only TourDirection, as
        // the constructor's parameter type requires.
        Orderable item = getItem(position);
        TourDirection tourDirection = (TourDirection) item;

        TypefaceTextView typefaceTextView = (TypefaceTextView) holder.itemView.findViewById(R.id.tvDirectionName);

        typefaceTextView.setText(tourDirection.getName());
        AppCompatImageView appCompatImageView = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCheckMark);

        // INVISIBLE rather than GONE keeps the check mark's space, so names stay aligned on every
        // row.
        appCompatImageView.setVisibility(this.selectedId == tourDirection.getId() ? View.VISIBLE : View.INVISIBLE);

        RelativeLayout relativeLayout = (RelativeLayout) holder.itemView.findViewById(R.id.rlStartPoint);
        int color = ContextCompat.getColor(holder.itemView.getContext(), this.selectedId == tourDirection.getId() ? R.color.gray13 : R.color.white);

        relativeLayout.setBackgroundColor(color);
        AppCompatImageView ivCheckMark = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCheckMark);

        // The visibility was just set from the id match, so this attaches the holder as click
        // listener only on unselected rows.
        if (ivCheckMark.getVisibility() != View.VISIBLE) {
            holder.itemView.setOnClickListener(holder);
        }
        // A null or empty map image string falls back to decoding ic_pin_south; otherwise
        // AppUtils.loadImage gets the string, with gray3 as its color argument.
        if (!TextUtils.isEmpty(tourDirection.getDirectionMapImage())) {
            Context context = holder.itemView.getContext();
            String directionMapImage = tourDirection.getDirectionMapImage();
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) holder.itemView.findViewById(R.id.ivStartPoint);
            AppUtils.loadImage(context, directionMapImage, appCompatImageView2, R.color.gray3);
        } else {
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) holder.itemView.findViewById(R.id.ivStartPoint);
            Resources resources = holder.itemView.getContext().getResources();
            appCompatImageView2.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_pin_south));
        }
    }
    // endregion

    // region Class
    public final class DirectionViewHolder extends ItemAdapter<TourDirection, DirectionViewHolder>.ItemViewHolder {

        public DirectionViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    // endregion
}
