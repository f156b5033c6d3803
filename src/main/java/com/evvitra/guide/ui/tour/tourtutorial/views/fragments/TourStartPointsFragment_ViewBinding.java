/*
 * Binds the start-points fragment's views from its inflated layout and wires the settings button,
 * keeping a reference to that button so unbind can detach its listener. The constructor fills the
 * target's recycler view, progress bar and location-denied holder. Unbind works once; a second
 * call finds the reference cleared and throws.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.util.FeedbackUtils;

public class TourStartPointsFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can remove the click listener; it is null after unbind, which is how a
   * repeated unbind is detected.
   */
  public View buttonSettingsView;

  public TourStartPointsFragment_ViewBinding(TourStartPointsFragment target, View source) {
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_start_points, "field 'recyclerView'"), R.id.recycler_start_points, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    TextView textLocationPermission = Utils.castView(Utils.findRequiredView(source, R.id.textLocationPermission, "field 'textLocationPermission'"), R.id.textLocationPermission, "field 'textLocationPermission'", TextView.class);
    target.locationDeniedHolder = Utils.findRequiredView(source, R.id.locationDeniedHolder, "field 'locationDeniedHolder'");
    View view = Utils.findRequiredView(source, R.id.buttonSettings, "field 'buttonSettings' and method 'settingsClick'");
    TextView buttonSettings = Utils.castView(view, R.id.buttonSettings, "field 'buttonSettings'", TextView.class);
    buttonSettingsView = view;
    // Debounced listener that opens the app's system settings page through the target's activity,
    // so the fragment must still be attached when the click arrives, or requireActivity throws.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        FeedbackUtils.openAppSettings(target.requireActivity());
      }
    });
  }

  @Override
  public void unbind() {
    if (buttonSettingsView == null) throw new IllegalStateException("Bindings already cleared.");

    buttonSettingsView.setOnClickListener(null);
    buttonSettingsView = null;
  }
}
