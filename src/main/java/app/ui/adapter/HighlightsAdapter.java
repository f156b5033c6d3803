/*
 * Lists tour highlights with one extra spacer row after the last one. getItemCount reports one
 * more than the backing list, getItemViewType marks that final position as the bottom type, and
 * onCreateViewHolder builds it from the spacer layout at a fixed height. onBindViewHolder leaves
 * the spacer unbound. Real rows show the image, title, area, like count and, when userLocation is
 * set, a distance in the unit chosen in Prefs.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightItem;

import java.util.List;

import app.util.AppUtils;

public class HighlightsAdapter extends ItemAdapter {

    /**
     * Null hides the distance on every row. It is read at bind time, so rows already bound keep
     * their old text until they are rebound.
     */
    public LatLng userLocation;

    private final static int ITEM_VIEW_TYPE_ITEM = 0;
    private final static int ITEM_VIEW_TYPE_SPACER = 1;
    private final static int ITEM_VIEW_TYPE_BOTTOM = 2;
    public class HighlightViewHolder extends ItemViewHolder {

        public final AppCompatImageView categoryImage;
        public final TextView titleText;
        public final TextView areaText;
        public final TextView distanceText;
        public final TextView likeCountText;
        public final View viewItem;

        public HighlightViewHolder(View v) {
            super(v);
            categoryImage = v.findViewById(R.id.categoryImage);
            titleText = v.findViewById(R.id.categoryTitle);
            areaText = v.findViewById(R.id.categoryName);
            distanceText = v.findViewById(R.id.categoryDistance);
            likeCountText = v.findViewById(R.id.likeCountText);
            viewItem = v.findViewById(R.id.viewItem);
            // Views missing from the inflated layout come back null, so the click listener is
            // attached only when viewItem is found.
            if (viewItem != null) {
                viewItem.setOnClickListener(this);
            }
        }

    }

    // The extra last position is a bottom spacer.
    @Override
    public int getItemViewType(int position) {
        // Example: with 3 highlights getItemCount is 4, so position 3 is the spacer. The spacer
        // type is remapped to the bottom type, so only the item and bottom types are ever
        // returned.
        boolean isBottomItemType = position == getItemCount() - 1;
        int viewType = isBottomItemType ? ITEM_VIEW_TYPE_SPACER : ITEM_VIEW_TYPE_ITEM;
        if (viewType == ITEM_VIEW_TYPE_SPACER) {
            viewType = ITEM_VIEW_TYPE_BOTTOM;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_BOTTOM) {
            // Inflated with no parent, so the row's size comes from the params set here: full
            // width, and a height equal to the min_audio_bar_size dimension.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spacer, null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) parent.getContext().getResources().getDimension(R.dimen.min_audio_bar_size)));
            return new HighlightViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_highlight_layout, parent, false);
            return new HighlightViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder highlightViewHolder = (HighlightViewHolder) holder;
        // The same last-position test as getItemViewType keeps the spacer from indexing past the
        // end of items.
        boolean isBottomItemType = position == getItemCount() - 1;
        if (!isBottomItemType) {
            TourHighlightItem highlightItem = (TourHighlightItem) items.get(position);
            AppUtils.loadImage(highlightViewHolder.itemView.getContext(), highlightItem.getImage(), highlightViewHolder.categoryImage, R.color.gray3);
            highlightViewHolder.titleText.setText(highlightItem.getTitle());
            highlightViewHolder.areaText.setText(highlightItem.getAreaName());
            highlightViewHolder.likeCountText.setText(String.valueOf(highlightItem.getLikes()));
            if (userLocation != null) {
                // A unit switch of 2 selects miles; any other value falls back to kilometres with
                // distance type 1. The same type is passed to distanceBetween, so the value and
                // its label agree.
                int distanceType = Prefs.getPrefs().getUnitSwitch() == 2 ? 2 : 1;
                int unitStringId = distanceType == 2 ? R.string.miles_templates : R.string.km_templates;
                highlightViewHolder.distanceText.setVisibility(View.VISIBLE);
                double distanceValue = AppUtils.distanceBetween(userLocation, highlightItem.getLocation().getLatLng(), distanceType);
                String measureValue = App.instance.getString(unitStringId, distanceValue);
                highlightViewHolder.distanceText.setText(measureValue);
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same with or without a
                // location.
                highlightViewHolder.distanceText.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public Orderable getItem(int position) {
        return (TourHighlightItem) items.get(position);
    }

    public HighlightsAdapter(List highlightItems) {
        super(highlightItems);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
