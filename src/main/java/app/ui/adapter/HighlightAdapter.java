/*
 * Lists tour highlight categories as cards and, while a search is active, the matching highlight
 * items as rows, with one extra spacer row at the end. Filtering runs through HighlightFilter:
 * performFiltering sets searchActive and builds either the full category list or a flat list of
 * matching items. publishResults then swaps that list into items, updates the hosting
 * TourHighlightActivity's empty view and layout manager, and rebinds. getItemViewType reads
 * searchActive and the last position to choose between category cards, item rows and the spacer,
 * so view types follow whichever list publishResults last installed.
 */
package app.ui.adapter;

import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.BaseItem;
import com.evvitra.guide.model.TourHighlightCategory;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.ui.tour.tourhighlights.views.TourHighlightActivity;

import app.base.BaseActivity2;
import app.util.AppUtils;
import analytics.store.Analytics;
import app.shared.view.inflate.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Bind Highlight, Filterable for categories and items
 * includes functionality for filters and differentiating between views, implements a filter
 */
public class HighlightAdapter extends ItemAdapter implements Filterable {

    /**
     * Created lazily by getFilter and reused for every later filter request.
     */
    public HighlightFilter filter;
    /**
     * Written by performFiltering and true while the last query was non-empty, which makes every
     * row use the item layout.
     */
    public boolean searchActive;
    /**
     * Must be a TourHighlightActivity when set, because publishResults casts it to that class;
     * while it is null, publishResults only swaps the list and rebinds.
     */
    public HighlightCallback callback;

    public HighlightAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the trailing spacer, but only when there are items. For example, 5
        // items give 6 rows with the spacer at position 5, and 0 items give 0 rows so the empty
        // view can show.
        int itemCount = super.getItemCount();
        return itemCount > 0 ? itemCount + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The search check comes first, so while searching every position gets type 1, the last
        // one included. Otherwise the last position is the spacer (2) and the rest are category
        // cards (0).
        return ((searchActive) ? 1 : isLastPosition(position) ? 2 : 0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vhHighlight = null;

        switch (viewType) {
            case 0:
                View highlightCategory = ViewInflater.inflate(parent, R.layout.item_category_layout, parent, false);
                vhHighlight = new CategoryViewHolder(highlightCategory);
                break;
            case 1:
                View highlightItem = ViewInflater.inflate(parent, R.layout.item_highlight_layout, parent, false);
                vhHighlight = new HighlightViewHolder(highlightItem);
                break;
            case 2:
                // The spacer is inflated without a parent and then given explicit layout params:
                // full width, and as tall as the min_audio_bar_size dimension.
                View spacer = LayoutInflater.from(parent.getContext()).inflate(R.layout.spacer, null);
                AbsListView.LayoutParams layoutParams =
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) parent.getContext().getResources().getDimension(R.dimen.min_audio_bar_size));
                spacer.setLayoutParams(layoutParams);
                vhHighlight = new ItemViewHolder(spacer);
                break;
        }
        return vhHighlight;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        // The last position is the spacer and has no entry in items, since its index equals
        // items.size(), so binding is skipped for it.
        if (!isLastPosition(position)) {
            vh.bind((BaseItem) items.get(position));
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new HighlightFilter();
        }
        return filter;
    }

    /**
     * Compares against the overridden getItemCount, which includes the spacer; with 3 items, only
     * position 3 is last.
     */
    public boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    public interface HighlightCallback {
    }

    /*
  A {@link RecyclerView.ViewHolder} that defines a view holder for category item
 */
    public class CategoryViewHolder extends ItemViewHolder {
        public final View viewItem;
        public final TextView nameText;
        public final TextView descriptionText;
        public final TextView likeCountText;
        public final AppCompatImageView categoryImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryImage = (AppCompatImageView) itemView.findViewById(R.id.categoryImage);
            nameText = (TextView) itemView.findViewById(R.id.categoryName);
            descriptionText = (TextView) itemView.findViewById(R.id.categoryDescription);
            likeCountText = (TextView) itemView.findViewById(R.id.likeCountText);
            viewItem = itemView.findViewById(R.id.viewItem);
            // Only the viewItem child, when the layout has one, receives clicks; taps elsewhere on
            // the card do nothing.
            if (viewItem != null)
                viewItem.setOnClickListener(this);
        }

        @Override
        public void bind(final Orderable listItem) {
            // Binds image, title, description and like count only for BaseItem entries; any other
            // Orderable is ignored.
            if (listItem instanceof BaseItem) {
                BaseItem item = (BaseItem) listItem;
                AppUtils.loadImage(itemView.getContext(), item.getImage(), categoryImage, R.color.white);
                nameText.setText(item.getTitle());
                descriptionText.setText(item.getDesc());
                likeCountText.setText(String.valueOf(item.getLikes()));
            }
        }
    }

    /**
     * A {@link RecyclerView.ViewHolder} that defines a view holder for highlight item
     */
    public class HighlightViewHolder extends ItemViewHolder {
        public final View viewItem;
        public final AppCompatImageView categoryImage;
        public final TextView titleText;
        public final TextView nameText;
        public final TextView distanceText;
        public final TextView likeCountText;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            categoryImage = (AppCompatImageView) itemView.findViewById(R.id.categoryImage);
            titleText = (TextView) itemView.findViewById(R.id.categoryTitle);
            nameText = (TextView) itemView.findViewById(R.id.categoryName);
            distanceText = (TextView) itemView.findViewById(R.id.categoryDistance);
            likeCountText = (TextView) itemView.findViewById(R.id.likeCountText);
            viewItem = itemView.findViewById(R.id.viewItem);
            if (viewItem != null)
                viewItem.setOnClickListener(this);
        }

        @Override
        public void bind(final Orderable listItem) {
            // Only TourHighlightItem entries are bound, so this holder expects the flat list
            // produced by a search.
            if (listItem instanceof TourHighlightItem) {
                final TourHighlightItem item = (TourHighlightItem) listItem;

                AppUtils.loadImage(itemView.getContext(), item.getImage(), categoryImage, R.color.white);

                titleText.setText(item.getTitle());
                nameText.setText(item.getAreaName());
                likeCountText.setText(String.valueOf(item.getLikes()));

                LatLng origin = null;
                // The origin comes from the static BaseActivity2.lastLocation as it is at bind
                // time, so rows bound before a fix arrives show no distance until they are
                // rebound.
                Location location = BaseActivity2.lastLocation;

                if (location != null) {
                    origin = new LatLng(location.getLatitude(), location.getLongitude());
                }

                if (origin != null) {

                    // unit switch 2 means miles, anything else kilometres
                    int unitSwitch = Prefs.getPrefs().getUnitSwitch() == 2 ? 2 : 1;
                    // Both the template and the distanceBetween unit follow unitSwitch. A
                    // preference of 2 gives miles_templates with unit 2, while 0, 1 or 3 collapse
                    // to 1 and use km_templates.
                    int templateId = unitSwitch == 2 ?
                                     R.string.miles_templates : R.string.km_templates;

                    distanceText.setVisibility(View.VISIBLE);
                    distanceText.setText(App.instance
                                            .getString(templateId,
                                                       AppUtils.distanceBetween(origin,
                                                                                   item.getLocation().getLatLng(),
                                                                                   unitSwitch)));
                } else {
                    // INVISIBLE rather than GONE keeps the text's space in the layout, so rows
                    // with and without a location line up the same.
                    distanceText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public class HighlightFilter extends Filter {

        private HighlightFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence q) {
            // Set here, on the filter's worker thread, before the results are published; an empty
            // or null query clears it.
            searchActive =  !TextUtils.isEmpty(q);
            FilterResults results = new FilterResults();
            List<TourHighlightItem> filterList = new ArrayList<>();
            if (q == null || q.length() == 0) {
                // An empty query restores the full, unfiltered category list held in allItems.
                filterList = allItems;
                results.values = filterList;
                results.count = filterList.size();
            } else {
                // Logs each non-empty search, using the adapter's unknownName as the tour name
                // along with the raw query text.
                Analytics.logEvent("Highlights Search",
                                  App.zipToMap(new String[]{unknownName, q.toString()},
                                                       new String[]{"Tour Name", "Item Searched"}));

                String query = q.toString().toLowerCase();
                // Flattens the categories: every entry of allItems is treated as a
                // TourHighlightCategory and each of its items is checked. For example, the query
                // Beach becomes beach and matches an item titled North Beach.
                for (Object item : allItems) {
                    TourHighlightCategory highlightCategory = (TourHighlightCategory) item;
                    for (TourHighlightItem highlightItem : highlightCategory.getItems()) {
                        // The item fields and q are both lowercased, so matching ignores case.
                        if (highlightItem.getTitle().toLowerCase().contains(query)
                                    || highlightItem.getDescription().toLowerCase().contains(query)
                                    || highlightItem.getKeywords().toLowerCase().contains(query)) {
                            filterList.add(highlightItem);
                        }
                    }
                }

                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence q, FilterResults results) {
            // Replaces items, not allItems, so the next empty query can still restore the full
            // list from allItems.
            items = (List) results.values;
            if (callback != null) {
                // The layout switches to the list manager only when a non-empty query found
                // results; an empty query or no matches uses the grid.
                boolean search = !TextUtils.isEmpty(q) && items != null && items.size() > 0;
                TourHighlightActivity activity = ((TourHighlightActivity) callback);
                // Shows the empty view when the activity's adapter reports zero rows. For this
                // adapter that means the published list was empty, since the spacer row is added
                // only to a non-empty list.
                activity.emptyView.setVisibility(activity.adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                activity.recyclerView.setLayoutManager(search ? activity.listLayoutManager : activity.gridLayoutManager);
            }
            // A full rebind is needed because the row count and, through searchActive, every row's
            // view type may have changed.
            notifyDataSetChanged();
        }
    }
}
