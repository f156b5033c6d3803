/*
 * Shows a list of LineOfText entries as rows of item_purchase_tour. Each row shows an image, a
 * caption in bold for the current item and regular type otherwise, and a price area. The price
 * area shows a check icon when the item has no price. Otherwise it shows the discount price next
 * to the original price struck through. ViewHolder fills its fields with ButterKnife when it is
 * built, so every bind can use them directly.
 */
package com.evvitra.guide.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.LineOfText;
import com.evvitra.guide.util.CustomTypefaceSpan;

import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import java.util.List;

/**
 * Adapter for LearnMoreFeaturesAdapter
 */
public class LearnMoreFeaturesAdapter extends ItemAdapter
{
    /**
     * Constructor
     *
     * @param items Arraylist of LineOfText
     */
    public LearnMoreFeaturesAdapter(List<LineOfText> items)
    {
        // The list is handed to ItemAdapter. onBindViewHolder reads entries back through the
        // inherited items field and casts each to LineOfText.
        super(items);
    }



    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   ViewHolder that needs new data
     * @param position item position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
    {

        ViewHolder viewHolder = (ViewHolder) holder;
        LineOfText item = (LineOfText) items.get(position);
        // The divider is hidden only on the last row. With 5 items, the row at adapter position 4
        // gets GONE and positions 0 to 3 get VISIBLE.
        viewHolder.dividerLine.setVisibility(viewHolder.getAdapterPosition() == LearnMoreFeaturesAdapter.this.getItemCount() - 1 ? View.GONE : View.VISIBLE);
        viewHolder.ivSingleTour.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so either one skips the image load.
        if (!TextUtils.isEmpty(item.getImage()))
        {
            AppUtils.loadImage(viewHolder.itemView.getContext(), item.getImage(), viewHolder.ivSingleTour, R.color.gray3);
        }
        Typeface typeface;
        // The current item gets the bold face. The chosen face is reused below for the discount
        // price. Each bind loads the font file from the assets again.
        if (item.isCurrent()) {
            typeface = Typeface.createFromAsset(viewHolder.itemView.getContext().getAssets(),  "fonts/SF-Pro-Text-Bold.otf");
        } else {
            typeface = Typeface.createFromAsset(viewHolder.itemView.getContext().getAssets(),  "fonts/SF-Pro-Text-Regular.ttf");
        }
        SpannableString spannableString = new SpannableString(item.getCaptionString());
        // The span covers the whole caption, from 0 to its length. Because the end is inclusive,
        // text later appended to the end also takes this font.
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, item.getCaptionString().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        viewHolder.text.setText(spannableString);
        viewHolder.rlPrice.setVisibility(View.VISIBLE);
        // A null price means the row shows only the check icon. A non-null price shows both price
        // views and hides the check.
        if(item.getPrice() == null){
            viewHolder.ivTourCheck.setVisibility(View.VISIBLE);
            viewHolder.tvTourPrice.setVisibility(View.GONE);
            viewHolder.tvActualTourPrice.setVisibility(View.GONE);
        }else {
            viewHolder.ivTourCheck.setVisibility(View.GONE);
            viewHolder.tvTourPrice.setVisibility(View.VISIBLE);
            viewHolder.tvActualTourPrice.setVisibility(View.VISIBLE);
            SpannableString priceSpannableString = new SpannableString(item.getDiscountPrice());
            priceSpannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, item.getDiscountPrice().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tvTourPrice.setText(priceSpannableString);
            viewHolder.tvActualTourPrice.setText(item.getPrice());
            // The strike-through flag is ORed into the existing paint flags so the flags already
            // set are kept. Whenever price is null, this view is hidden.
            viewHolder.tvActualTourPrice.setPaintFlags(viewHolder.tvActualTourPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Called when RecyclerView needs a new
     * {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // With parent given and attachToRoot false, the row gets layout params suited to the
        // RecyclerView but is not added to it. RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_tour, parent, false));
    }


    /**
     * ViewHolder for {@link LearnMoreFeaturesAdapter}
     */
    public class ViewHolder extends ItemAdapter.ItemViewHolder
    {

        @BindView(R.id.tvSingleTourTitle)
        public TextView text;

        @BindView(R.id.ivSingleTour)
        public AppCompatImageView ivSingleTour;

        @BindView(R.id.view1)
        public View dividerLine;

        @BindView(R.id.rlPrice)
        public RelativeLayout rlPrice;
        @BindView(R.id.ivTourCheck)
        public ImageView ivTourCheck;
        @BindView(R.id.tvTourPrice)
        public TextView tvTourPrice;
        @BindView(R.id.tvActualTourPrice)
        public TextView tvActualTourPrice;
        public ViewHolder(View v)
        {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
