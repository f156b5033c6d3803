/*
 * Shows the route to the start point of a direction within a tour, and lets the user either
 * navigate there or begin the tour on the spot. onCreate resolves the tour, the direction and its
 * start point from the intent ids, and finishes at once when any of them is missing.
 * navigateToStartPoint starts location tracking and opens the explainer when the overlay
 * permission is held, and otherwise opens the overlay settings screen; an OK result from either
 * closes this screen with OK. startTourHere opens the tour preview directly and closes with OK at
 * once.
 */
package com.evvitra.guide.ui.tour.tourdirections.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.model.TourDirection;
import com.evvitra.guide.model.TourLocation;
import com.evvitra.guide.ui.googlenavigation.views.DrawOverlaySettingActivity;
import com.evvitra.guide.ui.googlenavigation.views.ExplainerActivity;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import app.base.BaseActivity2;
import app.util.AppUtils;

/**
 * Directions to the start point of a tour's direction: "Take me there" hands the route to Google
 * Maps (through the overlay permission screen when needed), "I'm at the start point" opens the
 * tour preview at once. Either way the screen ends with RESULT_OK.
 */
public class DirectionsActivity extends BaseActivity2 {

    public static final String EXTRA_ORIGIN_RESOLVED = "com.evvitra.guide.extra.directions.origin.resolved";
    public static final String EXTRA_CONNECTION_ERROR = "com.evvitra.guide.extra.directions.connection.error";
    /**
     * Request code for both navigation targets; onActivityResult compares against it.
     */
    public static final int REQUEST_NAVIGATION = 1;

    public int tourId;
    public int directionId;
    public TourButton tour;
    public TourLocation startPoint;

    /**
     * The startPointId argument is stored under the direction id key and is read back as
     * directionId in onCreate.
     */
    public static Intent createIntent(Context context, int tourId, int startPointId, boolean isOriginResolved, boolean isConnectionError) {
        Intent intent = new Intent(context, DirectionsActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        intent.putExtra("com.evvitra.guide.extra.direction.id", startPointId);
        intent.putExtra(EXTRA_ORIGIN_RESOLVED, isOriginResolved);
        intent.putExtra(EXTRA_CONNECTION_ERROR, isConnectionError);
        return intent;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing extra gives -1. Both ids and the base class field currentTourId are filled
        // before super.onCreate runs.
        tourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", -1);
        directionId = getIntent().getIntExtra("com.evvitra.guide.extra.direction.id", -1);
        currentTourId = tourId;
        super.onCreate(savedInstanceState);

        tour = App.getAppContent().getTour(tourId);
        // The direction is looked up only when the tour has a menu with a tour preview; otherwise
        // it stays null and the screen closes.
        TourDirection direction = tour != null && tour.getTourMenu() != null && tour.getTourMenu().getTourPreview() != null
                ? tour.getTourDirection(directionId) : null;
        startPoint = direction != null ? direction.getStartPoint() : null;
        // Without setResult the caller receives RESULT_CANCELED.
        if (startPoint == null) {
            // Nothing to navigate to: the caller's flow stays where it was.
            finish();
            return;
        }

        setContentView(R.layout.activity_directions);
        initToolbar();
        setTitle(R.string.directions_title);
        AppUtils.loadImage(this, direction.getDirectionMapImage(), (ImageView) findViewById(R.id.ivDirectionMap), R.color.white);
        ((TextView) findViewById(R.id.tvDirectionName)).setText(direction.getName());
        ((TextView) findViewById(R.id.tvStartPoint)).setText(startPoint.getTitle());

        TextView note = findViewById(R.id.tvDirectionsNote);
        // A connection error takes precedence over an unknown origin. The origin extra defaults to
        // resolved, so a missing extra shows no note.
        if (getIntent().getBooleanExtra(EXTRA_CONNECTION_ERROR, false)) {
            note.setText(R.string.directions_offline);
            note.setVisibility(View.VISIBLE);
        } else if (!getIntent().getBooleanExtra(EXTRA_ORIGIN_RESOLVED, true)) {
            note.setText(R.string.directions_origin_unknown);
            note.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btnTakeMeThere).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToStartPoint();
            }
        });
        findViewById(R.id.btnAtStartPoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTourHere();
            }
        });
    }

    /**
     * Google Maps navigation: the explainer opens Maps (and the tour preview under it); without the
     * draw-over permission, its settings screen comes first and opens the explainer itself.
     */
    public void navigateToStartPoint() {
        // Any tour type other than walking, in any letter case, counts as not walking, and so does
        // a null type.
        boolean isWalkingTour = "walking".equalsIgnoreCase(tour.getTourType());
        Intent intent = ExplainerActivity.newIntent(this, isWalkingTour, startPoint.getLocation().getLatLng(), tourId, directionId);
        if (App.instance.hasOverlayPermission()) {
            // The same order as after the overlay permission screen: tracking first, then the
            // explainer.
            App.instance.startLocationTracking(tour, directionId, true);
        } else {
            // Only the target class changes, so the overlay screen receives the same extras the
            // explainer would.
            intent.setClass(this, DrawOverlaySettingActivity.class);
        }
        // Both targets answer with the same request code, which onActivityResult handles.
        startActivityForResult(intent, REQUEST_NAVIGATION);
    }

    /**
     * The user is already at the start point: the tour preview runs this direction from there.
     */
    public void startTourHere() {
        Intent intent = new Intent(this, TourPreviewActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        intent.putExtra("com.evvitra.guide.extra.direction.id", directionId);
        intent.putExtra("extra.run.from.tutorial", true);
        intent.putExtra("runFromStartPoint", true);
        // An open preview below the tutorial gets the direction through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // The result is set before finish, so the caller sees OK even though the preview has
        // already started.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The explainer or the overlay screen started the navigation: the tutorial closes too.
        if (requestCode == REQUEST_NAVIGATION && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
