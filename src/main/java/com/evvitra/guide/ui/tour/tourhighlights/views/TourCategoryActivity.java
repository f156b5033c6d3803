/*
 * Shows the highlight items of one category in a vertical list, sorted by distance from the user's
 * last known location, and opens the location screen for a tapped item. createPresenter reads the
 * category and screen title from the launching intent. onCreate inflates and binds the layout,
 * then calls refresh, which builds the toolbar, audio bar and list. onResume swaps in the tour's
 * current copy of the category and rebuilds the list. onPause saves the first visible row so that
 * each rebuild scrolls back to it, and every new location fix re-sorts the existing adapter in
 * place.
 */
package com.evvitra.guide.ui.tour.tourhighlights.views;

import android.location.Location;
import analytics.store.Analytics;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourHighlightCategory;
import com.evvitra.guide.model.TourHighlightItem;
import com.evvitra.guide.ui.tour.tourlocation.views.TourLocationActivity;

import app.tour.base.BaseActivity;
import app.tour.highlights.presenter.HighlightsPresenter;
import app.tour.highlights.view.NavigateUpClickListener;
import app.tour.highlights.view.TourHighlightsNavView;
import app.base.BaseActivity2;
import app.ui.adapter.HighlightsAdapter;
import app.ui.adapter.DistanceComparator;
import app.ui.adapter.ItemAdapter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TourCategoryActivity extends BaseActivity implements TourHighlightsNavView, ItemAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public String title;
    public TourHighlightCategory category;
    public HighlightsAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * First visible row saved in onPause and restored by setupRecyclerView; it starts at 0, so the
     * first display opens at the top.
     */
    public int scrollPosition = 0;

    @Override
    public void setupToolbarListener() {
        Toolbar toolbar = this.toolbar;
        NavigateUpClickListener navigateUpListener = new NavigateUpClickListener(this);
        toolbar.setNavigationOnClickListener(navigateUpListener);
    }

    @Override
    public void onItemClick(Object Item) {
        TourHighlightItem item = (TourHighlightItem) Item;
        Analytics.logEvent("Highlight Category Opened", App.zipToMap(new String[] {tour.getTitle(), item.getTitle()}, new String[] {"Tour Name", "Highlight Item Title"}));
        startActivity(TourLocationActivity.createIntent(this, tourId, item, false));
    }

    @Override
    public Object createPresenter() {
        // Both values must be set before refresh runs, because setupRecyclerView reads category
        // and refresh passes title to setTitle.
        category = (TourHighlightCategory) getIntent().getSerializableExtra("com.evvitra.guide.activity.tour.highlight.category.extra");
        title = getIntent().getStringExtra("com.evvitra.guide.screen.title.extra");
        return new HighlightsPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a presenter the layout is never inflated or bound, and refresh is not called.
        if (this.presenter == null) {
            return;
        }
        setContentView(R.layout.activity_tour_category);
        ButterKnife.bind(this, getWindow().getDecorView());
        ((HighlightsPresenter) presenter).view.refresh();
    }

    @Override
    public boolean isLocationRequired() {
        return true;
    }

    @Override
    public void setLastLocation(Location location) {
        // The fix is kept in the shared static even when no adapter exists yet, so the next
        // setupRecyclerView can sort without waiting for another update.
        BaseActivity2.lastLocation = location;
        if (adapter != null) {
            Objects.requireNonNull((HighlightsPresenter) presenter);
            // The chained assignment sets the adapter's user location and the local latLng that
            // the comparator uses.
            LatLng latLng = adapter.userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // keep the items ordered by distance from the user
            Collections.sort(adapter.items, new DistanceComparator(latLng));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        initToolbar();
        updateAudioBar();
        setupRecyclerView();
        setTitle(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAudioBar();
        if (hasLocationPermission()) {
            startLocationUpdates();
        }
        //update the category before displaying it
        List<TourHighlightCategory> categories = tour.getTourMenu().getTourHighlight().getHighlights();
        // The lookup depends on TourHighlightCategory equality; if no equal category is found,
        // indexOf returns -1 and get throws.
        category = categories.get(categories.indexOf(category));
        setupRecyclerView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read here and reapplied by the setupRecyclerView call in onResume.
        scrollPosition = layoutManager.findFirstVisibleItemPosition();
    }

    public final void setupRecyclerView() {
        // A new adapter is built on every call, so the listener, user location and sort order are
        // set again each time.
        adapter = new HighlightsAdapter(category.getItems());
        adapter.listener = this;
        Location location = BaseActivity2.lastLocation;
        if (location != null) {
            Objects.requireNonNull((HighlightsPresenter) presenter);
            LatLng latLng = adapter.userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The sort runs only when a location is already known; otherwise the items keep the
            // order returned by category.getItems().
            Collections.sort(adapter.items, new DistanceComparator(latLng));
            adapter.notifyDataSetChanged();
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //scroll back to last seen location
        layoutManager.scrollToPosition(scrollPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permission is requested here, while onResume starts location updates only when
        // permission is already granted.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        }
    }

}
