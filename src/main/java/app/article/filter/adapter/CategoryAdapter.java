/*
 * Shows a list of article filter categories, each row holding its title and a nested vertical list
 * of that category's subcategories. Binding a row builds a fresh SubcategoryAdapter for the row's
 * subcategories. It attaches a CategoryToggleListener to the row header so a tap shows or hides
 * the nested list. It also gives the nested adapter a SubcategorySelectListener tied to the row's
 * ArticleFilter. When a subcategory is picked, onFilterSelected is called with the category slug
 * first and the subcategory slug second.
 */
package app.article.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.articlefilter.ArticleFilter;
import com.evvitra.guide.model.articlefilter.Subcategory;

import app.ui.adapter.ItemAdapter;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends ItemAdapter<ArticleFilter, CategoryAdapter.CategoryViewHolder> {
    /**
     * Callback shared by every row this adapter binds, receiving the parent category slug first
     * and the subcategory slug second.
     */
    public final Function2<String, String, Unit> onFilterSelected;

    public CategoryAdapter(ArrayList<ArticleFilter> articleFilters, Function2<? super String, ? super String, Unit> onFilterSelected) {
        super(articleFilters);
        Intrinsics.checkNotNullParameter(onFilterSelected, "onFilterSelected");
        // Unchecked cast that narrows the wildcard parameter types; the shown caller invokes it
        // with two String slugs.
        this.onFilterSelected = (Function2<String, String, Unit>) onFilterSelected;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates without attaching (false) because RecyclerView adds the row to the parent
        // itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new CategoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        Intrinsics.checkNotNullParameter(categoryViewHolder, "holder");
        // Throws if position is outside items; a null element fails the check on the next line.
        ArticleFilter articleFilter = (ArticleFilter) this.items.get(i);
        Intrinsics.checkNotNullExpressionValue(articleFilter, "objects[position]");
        ArticleFilter articleFilter2 = articleFilter;
        Function2<String, String, Unit> onSelected = this.onFilterSelected;
        Intrinsics.checkNotNullParameter(articleFilter2, "articleFilter");
        Intrinsics.checkNotNullParameter(onSelected, "onFilterSelected");
        RecyclerView.ViewHolder viewHolder = categoryViewHolder;
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        AppCompatTextView appCompatTextView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.tvCategory);
        Intrinsics.checkNotNullExpressionValue(appCompatTextView, "itemView.tvCategory");
        appCompatTextView.setText(articleFilter2.getTitle());
        ArrayList<Subcategory> subcategories = articleFilter2.getSubcategories();
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        Context context = viewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // A new nested adapter is built on every bind, so a recycled row does not keep the
        // subcategories of the category it showed before.
        SubcategoryAdapter subcategoryAdapter = new SubcategoryAdapter(subcategories, context);
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.findViewById(R.id.rvSubCategory);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "itemView.rvSubCategory");
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        // Orientation 1 is vertical and false keeps normal order, so subcategories stack top to
        // bottom.
        recyclerView.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext(), 1, false));
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        RecyclerView recyclerView2 = (RecyclerView) viewHolder.itemView.findViewById(R.id.rvSubCategory);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "itemView.rvSubCategory");
        recyclerView2.setAdapter(subcategoryAdapter);
        Intrinsics.checkNotNullExpressionValue(viewHolder.itemView, "itemView");
        ((RelativeLayout) viewHolder.itemView.findViewById(R.id.rlCategoryContainer)).setOnClickListener(new CategoryToggleListener(categoryViewHolder));
        // The selection listener captures this row's ArticleFilter, so a tap on a subcategory
        // reports the slug of the category it belongs to.
        subcategoryAdapter.listener = new SubcategorySelectListener(onSelected, articleFilter2);
    }

    /**
     * Adds nothing to the base holder; the bind code looks up child views through itemView on each
     * bind.
     */
    public final class CategoryViewHolder extends ItemAdapter<ArticleFilter, CategoryViewHolder>.ItemViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
