/*
 * Fills GalleryActivity's viewPager and imageDescription fields from the inflated layout, and
 * clears them again in unbind.
 */
package com.evvitra.guide.ui.gallery.views;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder {
  public GalleryActivity target;


  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not of the expected class.
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imageDescription = Utils.castView(Utils.findRequiredView(source, R.id.imageDescription, "field 'imageDescription'"), R.id.imageDescription, "field 'imageDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is nulled at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.imageDescription = null;
    target = null;
  }
}
