package app.article.filter.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;

import z.i.b.h;

/**
 * Handles taps on a category header by showing or hiding its subcategory list.
 */
public final class CategoryToggleListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryToggleListener(CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.holder = categoryViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both lookups find the same container, so the new visibility is the opposite of its
        // current one.
        RecyclerView.ViewHolder viewHolder = this.holder;
        h.d(viewHolder.itemView, "itemView");
        LinearLayout linearLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.llSubCategoryContainer);
        h.d(linearLayout, "itemView.llSubCategoryContainer");
        h.d(viewHolder.itemView, "itemView");
        LinearLayout linearLayout2 = (LinearLayout) viewHolder.itemView.findViewById(R.id.llSubCategoryContainer);
        h.d(linearLayout2, "itemView.llSubCategoryContainer");
        // Switches the subcategory list between visible and gone
        linearLayout.setVisibility(linearLayout2.getVisibility() == 0 ? 8 : 0);
    }
}
