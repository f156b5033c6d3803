/*
 * Shows a list of tips, one row per tip, each with a title and an image. onCreateViewHolder
 * inflates the same layout for every row. onBindViewHolder takes the tip at the position from the
 * inherited items list and writes it into the holder's two views. ButterKnife binds those views
 * when the holder is built.
 */
package com.evvitra.guide.ui.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.Tip;

import app.util.AppUtils;
import app.ui.adapter.ItemAdapter;
import app.shared.view.inflate.ViewInflater;

import java.util.List;

public class HomeTipsAdapter extends ItemAdapter<Tip, ItemAdapter.ItemViewHolder> {

    public HomeTipsAdapter(List<Tip> items) {
        super(items);
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewInflater.inflate(parent, R.layout.item_home_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder tipHolder = (ViewHolder) holder;
        Tip tip = items.get(position);
        tipHolder.tipTitle.setText(tip.getTitle());
        AppUtils.loadImage(tipHolder.itemView.getContext(), tip.getImage(), tipHolder.tipImage, R.color.white);
    }

    public class ViewHolder extends ItemViewHolder {
        @BindView(R.id.tipTitle)
        public TextView tipTitle;
        @BindView(R.id.tipImage)
        public AppCompatImageView tipImage;

        public ViewHolder(View view) {
            super(view);
            // Binding must come before any bind call reads tipTitle or tipImage, or they are still
            // null.
            ButterKnife.bind(this, view);
            // The holder passes itself as the listener, so ItemViewHolder is a
            // View.OnClickListener and handles taps on the whole row.
            view.setOnClickListener(this);
        }
    }
}
