/*
 * Connects TourHighlightActivity's list, search box and empty view fields to views under the given
 * source view, failing if any is absent, and clears all three on unbind.
 */
package com.evvitra.guide.ui.tour.tourhighlights.views;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class TourHighlightActivity_ViewBinding implements Unbinder {
  private TourHighlightActivity target;

  public TourHighlightActivity_ViewBinding(TourHighlightActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchText = Utils.castView(Utils.findRequiredView(source, R.id.searchText, "field 'searchText'"), R.id.searchText, "field 'searchText'", EditText.class);
    // The empty view is kept as a plain View, so no cast is made.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    TourHighlightActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchText = null;
    target.emptyView = null;
  }
}
