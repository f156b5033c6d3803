/*
 * Connects TourCategoryActivity's recyclerView field to the view with that id under the given
 * source view, failing if it is absent, and clears the field again on unbind.
 */
package com.evvitra.guide.ui.tour.tourhighlights.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class TourCategoryActivity_ViewBinding implements Unbinder {
  private TourCategoryActivity target;

  public TourCategoryActivity_ViewBinding(TourCategoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TourCategoryActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
