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

import z.i.a.p;
import z.i.b.h;

/**
 * Lists filter categories, each with its own nested list of subcategories.
 */
public final class CategoryAdapter extends ItemAdapter<ArticleFilter, CategoryAdapter.CategoryViewHolder> {
    public final p<String, String, z.d_2> onFilterSelected;

    /**
     * The callback gets a category slug and a subcategory slug when a subcategory is picked.
     */
    public CategoryAdapter(ArrayList<ArticleFilter> articleFilters, p<? super String, ? super String, z.d_2> onFilterSelected) {
        super(articleFilters);
        h.e(onFilterSelected, "onFilterSelected");
        this.onFilterSelected = (p<String, String, z.d_2>) onFilterSelected;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        h.e(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter, viewGroup, false);
        h.d(inflate, "view");
        return new CategoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder categoryViewHolder, int i) {
        h.e(categoryViewHolder, "holder");
        // Each row is filled from the filter at its position in objects.
        ArticleFilter articleFilter = (ArticleFilter) this.objects.get(i);
        h.d(articleFilter, "objects[position]");
        ArticleFilter articleFilter2 = articleFilter;
        p<String, String, z.d_2> onSelected = this.onFilterSelected;
        h.e(articleFilter2, "articleFilter");
        h.e(onSelected, "onFilterSelected");
        RecyclerView.ViewHolder viewHolder = categoryViewHolder;
        h.d(viewHolder.itemView, "itemView");
        AppCompatTextView appCompatTextView = (AppCompatTextView) viewHolder.itemView.findViewById(R.id.tvCategory);
        h.d(appCompatTextView, "itemView.tvCategory");
        appCompatTextView.setText(articleFilter2.getTitle());
        ArrayList<Subcategory> subcategories = articleFilter2.getSubcategories();
        h.d(viewHolder.itemView, "itemView");
        Context context = viewHolder.itemView.getContext();
        h.d(context, "itemView.context");
        // Each bind builds a new subcategory adapter, so a recycled row never keeps the previous
        // category's items.
        SubcategoryAdapter subcategoryAdapter = new SubcategoryAdapter(subcategories, context);
        h.d(viewHolder.itemView, "itemView");
        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.findViewById(R.id.rvSubCategory);
        h.d(recyclerView, "itemView.rvSubCategory");
        h.d(viewHolder.itemView, "itemView");
        viewHolder.itemView.getContext();
        // Orientation 1 is vertical, not reversed; the subcategories stack under the header.
        recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
        h.d(viewHolder.itemView, "itemView");
        RecyclerView recyclerView2 = (RecyclerView) viewHolder.itemView.findViewById(R.id.rvSubCategory);
        h.d(recyclerView2, "itemView.rvSubCategory");
        recyclerView2.setAdapter(subcategoryAdapter);
        h.d(viewHolder.itemView, "itemView");
        ((RelativeLayout) viewHolder.itemView.findViewById(R.id.rlCategoryContainer)).setOnClickListener(new CategoryToggleListener(categoryViewHolder));
        // The listener is set after setAdapter, so subcategory taps report this row's category
        // slug together with the subcategory's.
        subcategoryAdapter.listener = new SubcategorySelectListener(onSelected, articleFilter2);
    }

    /**
     * Plain holder; binding happens in the adapter.
     */
    public final class CategoryViewHolder extends ItemAdapter<ArticleFilter, CategoryViewHolder>.ItemViewHolder {
        public CategoryViewHolder(View view) {
            super(view);
            h.e(view, "itemView");
        }
    }
}
