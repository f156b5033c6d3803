/*
 * Wires the Got It button of ExplainerActivity to start the tour. Each tap opens
 * TourPreviewActivity for the tour, resets the stored start-point-arrived flag, and asks Google
 * Maps to navigate to the destination. It then finishes the explainer with RESULT_OK, so the
 * caller gets an OK result whether or not Maps could be opened.
 */
package com.evvitra.guide.ui.googlenavigation.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import butterknife.Unbinder;

import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.tour.tourpreview.views.TourPreviewActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExplainerActivity_ViewBinding implements Unbinder {
  public View gotItButton;

  public ExplainerActivity_ViewBinding(final ExplainerActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.btnGotIt, "method 'onConfirmClick'");
    gotItButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The id and position come from the fields that createPresenter filled from the launch
        // Intent.
        int tourId = target.currentTourId;
        int tourPosition = target.tourPosition;
        Intent intent = new Intent(target, TourPreviewActivity.class);
        intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        intent.putExtra("com.evvitra.guide.extra.direction.id", tourPosition);
        intent.putExtra("extra.run.from.tutorial", true);
        intent.putExtra("extra.dont.stop.geofence", true);
        intent.putExtra("extra.is.google.navigation.flow", true);
        intent.putExtra("runFromStartPoint", false);
        target.startActivity(intent);
        Prefs.getPrefs().setTourStartPointArrived(false);
        // Travel mode for Google Maps: walking or driving
        String mode = target.useNavigation ? "w" : "d";
        // The format receives latitude, longitude and mode in that order. A null destination
        // throws here, before any navigation starts.
        Uri uri = Uri.parse(String.format(target.getString(R.string.google_navigation_uri),
            Double.valueOf(target.destination.latitude), Double.valueOf(target.destination.longitude), mode));
        try {
          Intent mapsIntent = new Intent("android.intent.action.VIEW", uri);
          // setPackage restricts the intent to the Google Maps app. If Maps is not installed or is
          // disabled, startActivity throws ActivityNotFoundException, which the catch turns into a
          // toast.
          mapsIntent.setPackage("com.google.android.apps.maps");
          target.startActivity(mapsIntent);
        } catch (ActivityNotFoundException e) {
          Toast.makeText(target, "Enable Google maps to start navigation", Toast.LENGTH_LONG).show();
        }
        // -1 is RESULT_OK. This line is reached even when Maps failed to open, because the
        // exception is caught above.
        target.setResult(-1);
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    // gotItButton is nulled below, so calling unbind twice fails here.
    if (gotItButton == null) throw new IllegalStateException("Bindings already cleared.");

    gotItButton.setOnClickListener(null);
    gotItButton = null;
  }
}
