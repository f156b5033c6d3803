/*
 * Lists the subcategories of one filter category, each row showing a title and an icon. The icon
 * is loaded by AppUtils.loadIcon from the subcategory's icon value, using a gray color resource.
 * CategoryAdapter creates one of these per bound category row and sets its listener to a
 * SubcategorySelectListener. Each row's click listener is its own holder.
 */
package app.article.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.articlefilter.Subcategory;

import app.ui.adapter.ItemAdapter;

import java.util.ArrayList;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SubcategoryAdapter extends ItemAdapter<Subcategory, SubcategoryAdapter.SubcategoryViewHolder> {

    /**
     * Passed to setOnClickListener in onBindViewHolder, so it must be a View.OnClickListener;
     * since it declares nothing itself, that comes from the base ItemViewHolder.
     */
    public final class SubcategoryViewHolder extends ItemAdapter<Subcategory, SubcategoryViewHolder>.ItemViewHolder {
        public SubcategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public SubcategoryAdapter(ArrayList<Subcategory> articleCategories, Context context) {
        super(articleCategories);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public SubcategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_subcategory, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new SubcategoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SubcategoryViewHolder subcategoryViewHolder, int position) {
        Intrinsics.checkNotNullParameter(subcategoryViewHolder, "holder");
        // position indexes the base adapter's items; a null entry fails the check that follows.
        Subcategory subcategory = (Subcategory) this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(subcategory, "objects[position]");
        Subcategory subcategory2 = subcategory;
        Intrinsics.checkNotNullParameter(subcategory2, "subcategory");
        RecyclerView.ViewHolder viewHolder = subcategoryViewHolder;
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        AppCompatTextView appCompatTextView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.tvSubCategory);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "itemView.tvSubCategory");
        appCompatTextView.setText(subcategory2.getTitle());
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The context for icon loading is taken from the row view at bind time.
        Context context = view.getContext();
        String icon = subcategory2.getIcon();
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The icon string, the target image view and the gray3 color resource id are all handed to
        // loadIcon.
        AppUtils.loadIcon(context, icon, (AppCompatImageView) itemView.findViewById(R.id.ivSubCategoryIcon), R.color.gray3);
        // Set again on every bind, replacing any listener left on a recycled row.
        viewHolder.itemView.setOnClickListener(subcategoryViewHolder);
    }
}
