/*
 * Shows highlight categories as tabs, one per HighlightType, with the tab at selectedIndex drawn
 * as selected. Binding picks one of four looks by title: image only for the image category, text
 * only for the text category, text with a bookmark outline for "Bookmark", and text plus a
 * remotely loaded icon for every other title. Selection styling is applied by updateSelection,
 * which swaps background, icon tint and text color. Clicks go to a TabClickListener built on each
 * bind around the holder, and onItemClick keeps the Integer callback passed to the constructor.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.common2.AppConstants;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.HighlightType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class HighlightCategoryAdapter extends RecyclerView.Adapter<HighlightCategoryAdapter.HighlightCategoryViewHolder> {
    // region Fields
    public final Function1<Integer, Unit> onItemClick;

    public final ArrayList<HighlightType> highlightTypes;

    /**
     * Position of the tab drawn as selected; it starts at 1, so the second category is highlighted
     * first, and with fewer than two items no tab matches.
     */
    public int selectedIndex;
    // endregion

    // region Constructor
    public HighlightCategoryAdapter(@NonNull ArrayList<HighlightType> highlightCategories, @NonNull Function1<? super Integer, Unit> itemClickListener) {
        this.highlightTypes = highlightCategories;
        // The cast narrows Function1<? super Integer, Unit> to Function1<Integer, Unit>; it cannot
        // fail at runtime because generic types are erased.
        this.onItemClick = (Function1<Integer, Unit>) itemClickListener;
        this.selectedIndex = 1;
    }
    // endregion

    // region Implement
    @Override
    public int getItemCount() {
        return highlightTypes.size();
    }

    @NonNull
    @Override
    public HighlightCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlights_category, parent, false);
        return new HighlightCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HighlightCategoryViewHolder holder, int position) {
        HighlightType highlightType = highlightTypes.get(position);
        // Selection styling runs before the branches; updateSelection sets a color filter on
        // ivCategory, and that filter stays on the view when a bitmap or loaded image is set
        // below.
        holder.updateSelection(selectedIndex == holder.getAdapterPosition());
        String title = highlightType.getTitle();
        // Every branch sets visibility on both the icon and the name because RecyclerView reuses
        // holders, so a view hidden for one category would otherwise stay hidden when the holder
        // is rebound to another.
        if (TextUtils.equals(title, AppConstants.CATEGORY_IMAGE)) {
            Context context = holder.itemView.getContext();
            ((AppCompatImageView) holder.itemView.findViewById(R.id.ivCategory)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_img_highlight));
            ImageView categoryIcon = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCategory);
            categoryIcon.setVisibility(View.VISIBLE);
            TextView categoryName = (AppCompatTextView) holder.itemView.findViewById(R.id.tvCategoryName);
            categoryName.setVisibility(View.GONE);
        } else if (TextUtils.equals(title, AppConstants.CATEGORY_TEXT)) {
            TextView categoryName = (AppCompatTextView) holder.itemView.findViewById(R.id.tvCategoryName);
            categoryName.setVisibility(View.VISIBLE);
            ImageView categoryIcon = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCategory);
            categoryIcon.setVisibility(View.GONE);
            categoryName.setText(highlightType.getTitle());
        } else if (TextUtils.equals(title, "Bookmark")) {
            TextView categoryName = (AppCompatTextView) holder.itemView.findViewById(R.id.tvCategoryName);
            categoryName.setVisibility(View.VISIBLE);
            ImageView categoryIcon = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCategory);
            categoryIcon.setVisibility(View.VISIBLE);
            categoryName.setText(highlightType.getTitle());
            // The bookmark tab uses a bundled outline drawable via AppUtils.getBitmap rather than
            // an icon from the HighlightType.
            Bitmap bitmap = AppUtils.getBitmap(holder.itemView.getContext(), R.drawable.ic_bookmark_outline);
            categoryIcon.setImageBitmap(bitmap);
        } else {
            TextView categoryName = (AppCompatTextView) holder.itemView.findViewById(R.id.tvCategoryName);
            categoryName.setVisibility(View.VISIBLE);
            ImageView categoryIcon = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCategory);
            categoryIcon.setVisibility(View.VISIBLE);
            categoryName.setText(highlightType.getTitle());
            Context context = holder.itemView.getContext();
            String icon = highlightType.getIcon();
            AppCompatImageView ivCategory = (AppCompatImageView) holder.itemView.findViewById(R.id.ivCategory);
            // Every other category passes highlightType.getIcon() to AppUtils.loadImage, with
            // gray3 as the color argument.
            AppUtils.loadImage(context, icon, ivCategory, R.color.gray3);
        }
        // A new listener is made on every bind, replacing the one set for the holder's previous
        // item.
        holder.itemView.setOnClickListener(new TabClickListener(holder));
    }
    // endregion

    // region Class
    public final class HighlightCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Points at the enclosing adapter instance, the same object as
         * HighlightCategoryAdapter.this.
         */
        public final HighlightCategoryAdapter adapter = HighlightCategoryAdapter.this;

        public HighlightCategoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Selected: blue rounded background, white icon tint and white text; unselected: gray
         * rounded background with colorPrimaryDark for both tint and text. SRC_ATOP paints the
         * color only over the icon's opaque pixels, so transparent areas stay clear.
         */
        public final void updateSelection(boolean select) {
            int textColorRes;
            if (select) {
                ((RelativeLayout) itemView.findViewById(R.id.rlHighlightCategory)).setBackgroundResource(R.drawable.rounded_rect_blue_1_4dp);
                ((AppCompatImageView) itemView.findViewById(R.id.ivCategory)).setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
                textColorRes = R.color.white;
            } else {
                ((RelativeLayout) itemView.findViewById(R.id.rlHighlightCategory)).setBackgroundResource(R.drawable.rounded_rect_gray_e3_4dp);
                ((AppCompatImageView) itemView.findViewById(R.id.ivCategory)).setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                textColorRes = R.color.colorPrimaryDark;
            }
            ((AppCompatTextView) itemView.findViewById(R.id.tvCategoryName)).setTextColor(ContextCompat.getColor(itemView.getContext(), textColorRes));
        }
    }
    // endregion
}
