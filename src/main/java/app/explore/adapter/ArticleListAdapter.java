package app.explore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.util.AppUtils;
import app.shared.view.inflate.ViewInflater;

import java.util.ArrayList;

/**
 * Adapter responsible for rendering a list of article items inside a RecyclerView.
 */
public final class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ExploreTabArticleGroupItem> articles;

    public boolean hasLoader;
    public final int loaderViewType;

    /**
     * Binds article data to the view holder and attaches a click listener that opens the article.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ExploreTabArticleGroupItem articleItem;
        // When hasLoader is set, the last position shows the loader instead of an article,
        // matching getItemViewType; no data is bound to it.
        if(position==articles.size()-1 && hasLoader) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
        }
        else {
            ArticleViewHolder articleView = (ArticleViewHolder) holder;
            // Position must be below articles.size(); the loader row reuses the last index, so
            // that article is not shown while loading.
            articleItem = this.articles.get(position);
            View itemView = articleView.itemView;
            Context context = itemView.getContext();
            String image = articleItem.getImage();
            AppUtils.loadImage(context, image, (AppCompatImageView) itemView.findViewById(R.id.ivArticle), R.color.gray3);
            ((AppCompatTextView) itemView.findViewById(R.id.tvArticleType)).setText(articleItem.getSubcategory());
            ((AppCompatTextView) itemView.findViewById(R.id.tvArticleTitle)).setText(articleItem.getTitle());
            // A null podcast flag is treated like false and falls through to hide the icon.
            if (articleItem.isPodCast() != null) {
                Boolean podCast = articleItem.isPodCast();
                if (podCast.booleanValue()) {
                    AppCompatImageView ivPodCast = (AppCompatImageView) itemView.findViewById(R.id.ivPodCast);
                    // 0 is View.VISIBLE; the icon must be set both ways because recycled rows keep
                    // the old state.
                    ivPodCast.setVisibility(0);
                    articleView.itemView.setOnClickListener(new ArticleClickListener(articleView, articleItem));

                    return;
                }
            }

            AppCompatImageView ivPodCast = (AppCompatImageView) itemView.findViewById(R.id.ivPodCast);
            // 8 is View.GONE.
            ivPodCast.setVisibility(8);
            articleView.itemView.setOnClickListener(new ArticleClickListener(articleView, articleItem));
        }
    }


    /**
     * Constructs an adapter using the supplied ArrayList of Article models.
     */
    public ArticleListAdapter(ArrayList<ExploreTabArticleGroupItem> articleList) {
        super();

        this.articles = articleList;
        this.loaderViewType = 1;

    }

    @Override
    public int getItemCount() {
        // The loader occupies the last article slot rather than adding a row, so the count equals
        // the list size.
        return this.articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the loader row, 0 an article; onCreateViewHolder rejects any other value.
        return position == this.articles.size() - 1 && this.hasLoader ? loaderViewType:0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 0) {
            view = ViewInflater.inflate(parent, R.layout.item_article, parent, false);
            holder = ArticleListAdapter.this.new ArticleViewHolder(view);
        } else {
            if (viewType != this.loaderViewType) {
                // Guards against types not produced by getItemViewType.
                throw new IllegalArgumentException("Invalid view type");
            }

            view = ViewInflater.inflate(parent, R.layout.item_loader, parent, false);
            holder = ArticleListAdapter.this.new LoaderViewHolder(view);
        }

        return holder;
    }

    /**
     * Adds the loader row: a blank item in the last slot, shown as a loader while the next page
     * loads.
     */
    public final void showLoader() {
        hasLoader = true;
        articles.add(new ExploreTabArticleGroupItem());
        notifyItemInserted(articles.size() - 1);
    }

    /** Removes the loader row that showLoader added, if any. */
    public final void hideLoader() {
        if (!hasLoader) {
            return;
        }
        hasLoader = false;
        // A new search clears the list, the loader row with it.
        if (articles.isEmpty()) {
            return;
        }
        int position = articles.size() - 1;
        articles.remove(position);
        notifyItemRemoved(position);
    }

    /** Appends a loaded page of articles after the ones shown. */
    public final void addArticles(ArrayList<ExploreTabArticleGroupItem> articleList) {
        int start = articles.size();
        articles.addAll(articleList);
        notifyItemRangeInserted(start, articleList.size());
    }

    /**
     * ViewHolder for article items
     */
    public final class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder for the loader item.
     */
    public final class LoaderViewHolder extends RecyclerView.ViewHolder {
        public LoaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
