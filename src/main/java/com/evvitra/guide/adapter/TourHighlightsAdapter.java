/*
 * Shows TourHighlightItem entries as cards with an image, an optional category label, a title, a
 * like count and a bookmark icon. The list goes to ItemAdapter, and each bind casts its entry back
 * from items. Row taps go to the holder itself, which acts as the row's click listener. Bookmark
 * taps go to a HighlightBookmarkListener made for that holder and item. Holders fill their fields
 * with ButterKnife when they are built.
 */
package com.evvitra.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightItem;

import app.ui.adapter.HighlightBookmarkListener;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * Adapter for Tour highlights
 *
 */

public class TourHighlightsAdapter extends ItemAdapter {
     /**
      * Holds whatever the caller passes. The interface it is typed as declares no methods.
      */
     public HighlightClickListener highlightListener;

    public TourHighlightsAdapter(ArrayList<TourHighlightItem> highlights, HighlightClickListener highlightListener) {
        super(highlights);
        this.highlightListener = highlightListener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TourHighlightsViewHolder highlightsHolder = (TourHighlightsViewHolder) holder;

        final TourHighlightItem highlightItem = (TourHighlightItem) items.get(position);
        AppUtils.loadImage(highlightsHolder.itemView.getContext(), highlightItem.getImage(), highlightsHolder.ivHighlightItem, R.color.gray3);
        // A null highlight type hides the category label. Otherwise the label is set back to
        // VISIBLE, since a recycled row may still be GONE from an earlier item.
        if (highlightItem.getHighlightType() != null) {
            highlightsHolder.tvCategory.setVisibility(View.VISIBLE);
            highlightsHolder.tvCategory.setText(highlightItem.getHighlightType().getTitle());
        } else {
            highlightsHolder.tvCategory.setVisibility(View.GONE);
        }
        highlightsHolder.tvHighlightTitle.setText(highlightItem.getTitle());
        // The count is turned into text because setText(int) would treat a bare int as a string
        // resource id.
        highlightsHolder.tvShakaCount.setText(String.valueOf(highlightItem.getLikes()));
        highlightsHolder.itemView.setOnClickListener(highlightsHolder);
        // The icon is chosen again on every bind: the active icon when getBookMarked is true, the
        // outline otherwise.
        highlightsHolder.ivBookmark.setImageResource(highlightItem.getBookMarked() ? R.drawable.ic_highlight_bookmark_active : R.drawable.ic_bookmark_outline);
        // A new listener is built on each bind with this holder and this item, so a recycled row
        // never acts on the item it showed before.
        highlightsHolder.ivBookmark.setOnClickListener(new HighlightBookmarkListener(highlightsHolder, highlightItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlights, parent, false);
        return new TourHighlightsViewHolder(v);
    }

    public class TourHighlightsViewHolder extends ItemAdapter.ItemViewHolder {

        @BindView(R.id.ivHighlightItem)
        public AppCompatImageView ivHighlightItem;
        @BindView(R.id.tvCategory)
        public TextView tvCategory;
        @BindView(R.id.tvHighLightTitle)
        public TextView tvHighlightTitle;
        @BindView(R.id.tvShakaCount)
        public TextView tvShakaCount;
        @BindView(R.id.ivBookmark)
        public AppCompatImageView ivBookmark;

        public TourHighlightsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Declares no methods, so any object can implement it. The adapter only stores the instance.
     */
    public interface HighlightClickListener {

    }
}
