/*
 * ButterKnife binding for the about screen. It finds the list, the gallery container and the
 * scroll view by id in the given root view and stores them on the activity's fields. unbind nulls
 * them and the target.
 */
package com.evvitra.guide.ui.tour.tourqa.views;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class AboutTourActivity_ViewBinding implements Unbinder {
  public AboutTourActivity target;

  public AboutTourActivity_ViewBinding(AboutTourActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view found has another type.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.galleryContainer = Utils.findRequiredView(source, R.id.galleryContainer, "field 'galleryContainer'");
    target.scrollView = Utils.castView(Utils.findRequiredView(source, com.facebook.stetho.R.id.scrollView, "field 'scrollView'"), com.facebook.stetho.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.galleryContainer = null;
    target.scrollView = null;
    target = null;
  }
}
