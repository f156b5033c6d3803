package com.evvitra.guide.activity.tourmenu;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourpreview.views.fragments.MapBoxFragment;

import app.tour.base.BaseActivity;

import java.util.Objects;
import androidx.core.content.ContextCompat;

public class TourMapMapBoxActivity extends BaseActivity {

    /**
     * The point the map was opened for; null when the intent has none.
     */
    public LatLng tourLatLng;
    /**
     * The highlight or location the map was opened for; -1 when the intent has none.
     */
    public int destinationId;

    @Override
    public Object createPresenter() {
        return null;
    }


    /*
     * ============================================
     * Activity methods
     * ============================================
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before super.onCreate, so fields such as destinationId are
        // already set while the base class initialises.
        String title = getIntent().getStringExtra("com.evvitra.guide.screen.title.extra");
        tourLatLng = (LatLng) getIntent().getParcelableExtra("com.evvitra.guide.extra.tour.lat.long");
        // -1 marks a missing destination id.
        destinationId = getIntent().getIntExtra("com.evvitra.guide.extra.destination.id", -1);
        boolean isHighlightsScreen = getIntent().getBooleanExtra("com.evvitra.guide.is.highlight.extra", false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_map_mapbox);
        ButterKnife.bind(this, getWindow().getDecorView());

        initToolbar();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_close_black);
        drawable.setTint(ContextCompat.getColor(this, R.color.white));
        toolbar.setNavigationIcon(drawable);
        // This throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(title);

        // After a restore the fragment manager brings back the saved map fragment.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fm2 = getSupportFragmentManager();

        FragmentTransaction t = fm2.beginTransaction();
        Fragment f = new MapBoxFragment();
        Bundle args = new Bundle();
        // The map fragment is given fixed mode, tour and direction ids of 0; only the highlight
        // flag comes from the intent.
        args.putInt("map.mode", 0);
        args.putBoolean("show.ui", true);
        args.putBoolean("arg.is.highlight", isHighlightsScreen);
        args.putInt("com.evvitra.guide.extra.direction.id", 0);
        args.putInt("com.evvitra.guide.extra.tour.id", 0);
        f.setArguments(args);
        // The fragment is added on the first onCreate; the transaction is committed right after.
        t.replace(R.id.content, f, null);

        t.commit();

    }
}
