/*
 * Shows a mixed tour list of section headers, tour cards and bundle promos, choosing each row's
 * view type from the item's own type code. onCreateViewHolder inflates a layout per type, and
 * onBindViewHolder casts the item to the class that matches its code. Tour cards read download
 * flags and resume state, and bundle promos read a cached price, all through the shared Prefs
 * instance. resumeTourId picks the one tour whose price slot shows a resume button instead.
 */
package com.evvitra.guide.ui.home.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.BundlePromo;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourHeader;
import com.evvitra.guide.model.TourItem;

import talverix.click.ToursItemClickListener;
import app.util.AppUtils;
import app.ui.adapter.ItemAdapter;
import app.shared.view.inflate.ViewInflater;

import java.util.List;
import com.bumptech.glide.Glide;

public class ToursAdapter extends ItemAdapter<TourItem, ItemAdapter.ItemViewHolder> {

    public ItemAdapter.OnItemClickListener<Object> listener2;


    /**
     * With the default of -1, the resume branch is taken only by a tour whose id is -1. Rows show
     * a new value once they are rebound.
     */
    public int resumeTourId = -1;
    public final Prefs prefs = Prefs.getPrefs();

    /**
     * A raw List is accepted, so element types are not checked here; every later read treats each
     * element as a TourItem.
     */
    public ToursAdapter(List items) {
        super(items);
    }


    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives a section header and type 2 a bundle promo; any other code gets a tour
        // card.
        return viewType == 0 ? new SectionHeaderViewHolder(ViewInflater.inflate(parent, R.layout.item_tour_list_section_header, parent, false))
                : viewType == 2 ? new BundlePromoViewHolder(ViewInflater.inflate(parent, R.layout.item_tour_bundle, parent, false)) :
                new TourViewHolder(ViewInflater.inflate(parent, R.layout.item_tour, parent, false));
    }


    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Each cast below holds only while the type code matches the object's class: 0 for
        // TourHeader, 1 for TourButton, and any other code for BundlePromo.
        if (items.get(position).getItemType() == 0) {
            SectionHeaderViewHolder headerViewHolder = (SectionHeaderViewHolder) itemViewHolder;
            TourHeader header = (TourHeader) items.get(position);
            headerViewHolder.headerText.setText(header.getHeader());

        } else if (items.get(position).getItemType() == 1) {
            TourViewHolder tourHolder = (TourViewHolder) itemViewHolder;
            TourButton item = (TourButton) items.get(position);
            AppUtils.loadImage(tourHolder.itemView.getContext(),
                    item.getBackgroundImage(), tourHolder.backgroundImage, R.color.white);

            AppUtils.loadImage(tourHolder.itemView.getContext(),
                    item.getIslandImage(), tourHolder.islandImage, R.color.white);

            tourHolder.description.setText(item.getDescription());
            tourHolder.title.setText(item.getTitle());
            tourHolder.downloadLogo.setVisibility(prefs.isTourDownloaded(item.getId()) ? View.VISIBLE : View.GONE);
            // A price on an unpurchased tour wins over resume. For example, with resumeTourId 7,
            // an unpurchased tour 7 priced at 4.99 shows its price, not the resume button.
            if (item.getPrice() != null && !item.isPurchased()) {
                tourHolder.priceText.setVisibility(View.VISIBLE);
                tourHolder.priceText.setText(item.getPrice());
                // setOnClickListener makes a view clickable even when given null, so
                // setClickable(false) has to come after it.
                tourHolder.priceText.setOnClickListener(null);
                tourHolder.priceText.setClickable(false);
            }

            else if (resumeTourId == item.getId()) {
                tourHolder.priceText.setText(R.string.button_resume);
                tourHolder.priceText.setVisibility(View.VISIBLE);
                // The price branch clears this listener when a reused holder switches to a price.
                tourHolder.priceText.setOnClickListener(new ToursItemClickListener(tourHolder));
            }
            else {
                tourHolder.priceText.setVisibility(View.GONE);
            }

        } else {
            BundlePromoViewHolder itemHolder = (BundlePromoViewHolder) itemViewHolder;
            BundlePromo item = (BundlePromo) items.get(position);
            // The gray placeholder fills the image until Glide finishes loading the promo picture.
            Glide.with(itemHolder.itemView.getContext())
                    .load(item.getLargePromoImage())
                    .placeholder(R.color.gray14)
                    .into(itemHolder.ivBundlePromoLarge);
            itemHolder.tvBundleTitle.setText(item.getTitle());
            itemHolder.tvSubTitle.setText(item.getSubTitle());
            itemHolder.tvSubText.setText(item.getSubText());
            TourBundle bundleFromId = App.getAppContent().getBundleFromId(item.getBundleId());
            // The price is looked up by the bundle's purchase id. Without a cached price, the
            // learn-more button is hidden and the price text keeps whatever it held before.
            String price = prefs.getPrice(bundleFromId.getPurchaseId());
            if (price != null) {
                itemHolder.buttonLearnMore.setVisibility(View.VISIBLE);
                itemHolder.tvBundlePromoPrice.setText(price);
            } else itemHolder.buttonLearnMore.setVisibility(View.GONE);

        }
    }

    public class SectionHeaderViewHolder extends ItemViewHolder {

        public final TextView headerText;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            // This holder finds its one view by id instead of using ButterKnife.
            headerText = itemView.findViewById(R.id.sectionHeaderTv);
        }
    }


    public class TourViewHolder extends ItemViewHolder {
        /** The adapter of this row, for the row's click listeners. */
        public final ToursAdapter adapter = ToursAdapter.this;
        public final AppCompatImageView backgroundImage;
        public final AppCompatImageView islandImage;
        public final TextView description;
        public final TextView title;
        public final TextView priceText;
        public final View downloadLogo;

        public TourViewHolder(View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.backgroundImage);
            islandImage = itemView.findViewById(R.id.islandImage);
            description = itemView.findViewById(R.id.textDescription);
            title = itemView.findViewById(R.id.textTitle);
            downloadLogo = itemView.findViewById(R.id.downloadLogoView);
            priceText = itemView.findViewById(R.id.tvPrice);
            // The row's taps go to ItemViewHolder's own click handling.
            itemView.setOnClickListener(this);
        }
    }

    public class BundlePromoViewHolder extends ItemAdapter.ItemViewHolder {
        @BindView(R.id.ivBundlePromoLarge)
        public ImageView ivBundlePromoLarge;
        @BindView(R.id.tvBundlePromoTitle)
        public TextView tvBundleTitle;
        @BindView(R.id.tvSubTitle)
        public TextView tvSubTitle;
        @BindView(R.id.tvSubText)
        public TextView tvSubText;
        @BindView(R.id.tvBundlePromoPrice)
        public TextView tvBundlePromoPrice;
        @BindView(R.id.buttonLearnMore)
        public ConstraintLayout buttonLearnMore;


        public BundlePromoViewHolder(View view) {
            super(view);
            // Binding fills the six annotated fields, which must be set before onBindViewHolder
            // writes to them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

    }

}
