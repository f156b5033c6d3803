package app.article.filter.adapter;

import com.evvitra.guide.model.articlefilter.ArticleFilter;
import com.evvitra.guide.model.articlefilter.Subcategory;

import app.ui.adapter.ItemAdapter;

import z.i.a.p;
import z.i.b.h;

/**
 * Passes the chosen category slug and subcategory slug to the filter callback.
 */
public final class SubcategorySelectListener<T> implements ItemAdapter.OnItemClickListener {
    public final p onFilterSelected;
    public final ArticleFilter articleFilter;

    public SubcategorySelectListener(p onFilterSelected, ArticleFilter articleFilter) {
        this.onFilterSelected = onFilterSelected;
        this.articleFilter = articleFilter;
    }

    @Override
    public void onItemClick(Object item) {
        Subcategory subcategory = (Subcategory) item;
        h.e(subcategory, "item");
        p callback = this.onFilterSelected;
        String slug = this.articleFilter.getSlug();
        // Both slugs must be non-null, or the check throws before the callback runs.
        h.c(slug);
        String slug2 = subcategory.getSlug();
        h.c(slug2);
        // The category slug comes first and the subcategory slug second.
        callback.f(slug, slug2);
    }
}
