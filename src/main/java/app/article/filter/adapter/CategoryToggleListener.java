/*
 * Toggles the nested subcategory container of one category row each time that row's header is
 * tapped.
 */
package app.article.filter.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import kotlin.jvm.internal.Intrinsics;


public final class CategoryToggleListener implements View.OnClickListener {
    /**
     * Holder whose itemView is searched on every click, so the toggle acts on whatever row the
     * holder shows at the moment of the tap.
     */
    public final CategoryAdapter.CategoryViewHolder holder;

    public CategoryToggleListener(CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.holder = categoryViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        LinearLayout linearLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.llSubCategoryContainer);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "itemView.llSubCategoryContainer");
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        LinearLayout linearLayout2 = (LinearLayout) viewHolder.itemView.findViewById(R.id.llSubCategoryContainer);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "itemView.llSubCategoryContainer");
        // Switches the subcategory list between visible and gone
        linearLayout.setVisibility(linearLayout2.getVisibility() == 0 ? 8 : 0);
    }
}
