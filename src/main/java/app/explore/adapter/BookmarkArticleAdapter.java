/*
 * Shows saved (bookmarked) articles in a RecyclerView list and lets the user delete them. Rows are
 * bound from the items list of ItemAdapter. editMode decides whether each row shows its delete
 * icon and whether a tap deletes the article. A tap in edit mode removes the article's id from
 * Prefs first and then from items, so stored bookmarks and the shown list stay in step. Once the
 * list is empty, edit mode turns off.
 */
package app.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.explore.ExploreTabArticleGroupItem;

import app.util.AppUtils;
import app.ui.adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.Objects;

public final class BookmarkArticleAdapter extends ItemAdapter {
    /**
     * Public flag read on every bind, so rows only show a change after they are bound again.
     */
    public boolean editMode;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkArticleAdapter.BookmarkViewHolder articleListItemViewHolder = (BookmarkArticleAdapter.BookmarkViewHolder)holder;
        ExploreTabArticleGroupItem exploreTabArticleGroupItem = (ExploreTabArticleGroupItem)this.items.get(position);
        View itemView = articleListItemViewHolder.itemView;
        Context context = itemView.getContext();
        String image = exploreTabArticleGroupItem.getImage();
        AppUtils.loadImage(context, image, (AppCompatImageView)itemView.findViewById(R.id.ivArticle), R.color.gray3);
        TextView tvArticleType = (AppCompatTextView)itemView.findViewById(R.id.tvArticleType);
        tvArticleType.setText(exploreTabArticleGroupItem.getSubcategory());
        TextView tvArticleTitle = (AppCompatTextView)itemView.findViewById(R.id.tvArticleTitle);
        tvArticleTitle.setText(exploreTabArticleGroupItem.getTitle());
        ImageView ivDeleteArticle = (AppCompatImageView)itemView.findViewById(R.id.ivDeleteArticle);
        // 0 is View.VISIBLE and 8 is View.GONE, so outside edit mode the delete icon takes no
        // space.
        ivDeleteArticle.setVisibility(this.editMode ? 0 : 8);
        // The podcast icon shows only when isPodCast is Boolean.TRUE. Null or false fall through
        // to hide it, which recycled rows need so they don't keep the icon from an earlier item.
        if (exploreTabArticleGroupItem.isPodCast() != null) {
            Boolean podCast = exploreTabArticleGroupItem.isPodCast();
            if (podCast) {
                ImageView ivPodCast = (AppCompatImageView)itemView.findViewById(R.id.ivPodCast);
                ivPodCast.setVisibility(View.VISIBLE);
                return;
            }
        }

        ImageView ivPodCast = (AppCompatImageView)itemView.findViewById(R.id.ivPodCast);
        ivPodCast.setVisibility(View.GONE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_article layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_article, parent, false);

        return new BookmarkArticleAdapter.BookmarkViewHolder(view);
    }

    public BookmarkArticleAdapter(ArrayList<ExploreTabArticleGroupItem> articleList) {
        super(articleList);
    }

    public final class BookmarkViewHolder extends ItemAdapter<ExploreTabArticleGroupItem, BookmarkArticleAdapter.BookmarkViewHolder>.ItemViewHolder {

        // In edit mode a click removes the bookmarked article from the list
        @Override
        public void onClick(View view) {
            super.onClick(view);
            // getAdapterPosition gives -1 when the row no longer has a position. Such clicks, and
            // clicks outside edit mode, do nothing beyond the base handler.
            if (-1 != this.getAdapterPosition() && editMode) {
                Prefs prefs = Prefs.getPrefs();
                Integer id = ((ExploreTabArticleGroupItem)BookmarkArticleAdapter.this.items.get(getAdapterPosition())).getId();
                // Fails with NullPointerException when the article has no id, before anything is
                // deleted.
                Objects.requireNonNull(id);
                prefs.deleteBookmarkArticles(id);
                BookmarkArticleAdapter.this.items.remove(getAdapterPosition());
                BookmarkArticleAdapter.this.notifyItemRemoved(this.getAdapterPosition());
                if (BookmarkArticleAdapter.this.items.isEmpty()) {
                    editMode = false;
                }
            }
        }

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            // The holder itself handles taps on the whole row; onBindViewHolder sets no listener.
            itemView.setOnClickListener(this);
        }


    }
}
