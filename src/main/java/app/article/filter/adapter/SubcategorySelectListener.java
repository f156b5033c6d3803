/*
 * Turns a tap on a subcategory row into a call of the category-selection callback with two slugs:
 * the parent ArticleFilter's slug, then the tapped Subcategory's slug.
 */
package app.article.filter.adapter;

import com.evvitra.guide.model.articlefilter.ArticleFilter;
import com.evvitra.guide.model.articlefilter.Subcategory;

import app.ui.adapter.ItemAdapter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SubcategorySelectListener<T> implements ItemAdapter.OnItemClickListener {
    public final Function2 onFilterSelected;
    public final ArticleFilter articleFilter;

    public SubcategorySelectListener(Function2 onFilterSelected, ArticleFilter articleFilter) {
        this.onFilterSelected = onFilterSelected;
        this.articleFilter = articleFilter;
    }

    @Override
    public void onItemClick(Object item) {
        // The item is cast to Subcategory, so an item of any other type throws ClassCastException
        // here.
        Subcategory subcategory = (Subcategory) item;
        Intrinsics.checkNotNullParameter(subcategory, "item");
        Function2 callback = this.onFilterSelected;
        String slug = this.articleFilter.getSlug();
        // Both slugs must be non-null; checkNotNull throws before the callback runs if either is
        // missing, so the callback never receives a null slug.
        Intrinsics.checkNotNull(slug);
        String slug2 = subcategory.getSlug();
        Intrinsics.checkNotNull(slug2);
        callback.invoke(slug, slug2);
    }
}
