/*
 * Shows the tour's highlights, a mix of categories and single items, in a two-column grid, with a
 * search box that filters the adapter on each keystroke. onCreate inflates and binds the views and
 * then calls refresh, which asks the presenter to load highlights for the tour and attaches the
 * search watcher. showHighlights receives the items and builds the adapter and both layout
 * managers, restoring saved scroll positions. A tapped category opens TourCategoryActivity, and a
 * tapped single item opens the location screen. onResume reloads the highlights, and onPause saves
 * the first visible position of each layout manager.
 */
package com.evvitra.guide.ui.tour.tourhighlights.views;

import android.content.Intent;
import analytics.store.Analytics;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.BaseItem;
import com.evvitra.guide.model.TourHighlightCategory;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.model.TourLocationInterface;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;

import app.tour.base.BaseActivity;
import app.tour.highlights.presenter.TourHighlightsPresenter;
import app.tour.highlights.view.TourHighlightsView;
import app.ui.adapter.HighlightAdapter;
import app.ui.adapter.ItemAdapter;

import java.util.ArrayList;

public class TourHighlightActivity extends BaseActivity implements TourHighlightsView, ItemAdapter.OnItemClickListener, HighlightAdapter.HighlightCallback  {

    //region Static Data
    public static final int defaultIndex = 0;
    //endregion Static Data

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.searchText)
    public EditText searchText;

    @BindView(R.id.empty_view)
    public View emptyView;

    public HighlightAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager listLayoutManager;

    /**
     * One saved position per layout manager; both are written in onPause and reapplied in
     * showHighlights.
     */
    public int listScrollPosition = 0;
    public int gridScrollPosition = 0;

    @Override
    public void refresh() {
        initToolbar();
        updateAudioBar();
        ((TourHighlightsPresenter) presenter).loadHighlights(tour);
        setTitle(getString(R.string.tour_highlights));

        // The watcher is attached in refresh, so each call to refresh adds it to the search box
        // once more.
        searchText.addTextChangedListener(searchWatcher);
    }

    public void onHighlightAction() {}

    @Override
    public void onItemClick(Object Item) {
        BaseItem item = (BaseItem) Item;
        // Dispatches on the runtime type; a BaseItem that is neither a category nor a highlight
        // item does nothing.
        if (item instanceof TourHighlightCategory) {
            Analytics.logEvent("Highlight Category Item Opened", App.zipToMap(new String[]{tour.getTitle(), item.getTitle()}, new String[]{"Tour Name", "Highlight Item Title"}));
            TourHighlightCategory category = (TourHighlightCategory) item;
            String title = item.getTitle();
            Intent intent = new Intent(this, TourCategoryActivity.class);
            // These extra keys must match the ones read in TourCategoryActivity.createPresenter.
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
            intent.putExtra("com.evvitra.guide.activity.tour.highlight.category.extra", category);
            intent.putExtra("com.evvitra.guide.screen.title.extra", title);
            startActivity(intent);
        } else if (item instanceof TourHighlightItem) {
            startActivity(TourLocationActivity.createIntent(this, tourId, (TourLocationInterface) item, false));
        }
    }

    public final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Analytics.logEvent("Highlight Search", App.zipToMap(new String[]{tour.getTitle(), s.toString()}, new String[]{"Tour Name", "Search Items"}));
            // Filtering uses the adapter built in showHighlights, so typing before highlights are
            // shown would hit a null adapter.
            adapter.getFilter().filter(s);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}
    };

    @Override
    public Object createPresenter() {
        return new TourHighlightsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.presenter == null) {
            return;
        }
        setContentView(R.layout.activity_tour_highlight);
        ButterKnife.bind(this, getWindow().getDecorView());
        ((TourHighlightsPresenter) presenter).view.refresh();
    }

    @Override
    public void showHighlights(ArrayList<BaseItem> items) {
        adapter = new HighlightAdapter(items);
        adapter.listener = this;
        adapter.callback = this;
        adapter.unknownName = tour.getTitle();
        // Two columns: ordinary cells take one span each.
        gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // A position the adapter reports as last takes all spans (2), so it fills a whole
                // row by itself.
                if(adapter.isLastPosition(position))
                    return gridLayoutManager.getSpanCount();
                return 1;
            }
        });
        listLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Both saved positions are applied, so whichever manager is attached opens where the user
        // left it.
        gridLayoutManager.scrollToPosition(gridScrollPosition);
        listLayoutManager.scrollToPosition(listScrollPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAudioBar();
        ((TourHighlightsPresenter) presenter).loadHighlights(tour);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both layout managers are created in showHighlights, so this assumes highlights were
        // shown before the pause.
        listScrollPosition = listLayoutManager.findFirstVisibleItemPosition();
        gridScrollPosition = gridLayoutManager.findFirstVisibleItemPosition();
    }
}
