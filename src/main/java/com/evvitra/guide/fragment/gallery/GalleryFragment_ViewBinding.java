/*
 * Assigns the pager, gallery button and indicator from the inflated layout to the fragment. Each
 * lookup throws an exception naming the field if its id is missing, and castView throws if the
 * view has the wrong type.
 */
package com.evvitra.guide.fragment.gallery;

import android.view.View;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.Utils;

public class GalleryFragment_ViewBinding implements Unbinder {
  public GalleryFragment target;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;
    target.viewPager = Utils.castView(Utils.findRequiredView(source,
        R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'",
        CustomViewPager.class);
    target.buttonGallery = Utils.findRequiredView(source, R.id.buttonGallery, "field 'buttonGallery'");
    target.galleryIndicator = Utils.castView(Utils.findRequiredView(source,R.id.galleryIndicator, "field 'galleryIndicator'"),
            R.id.galleryIndicator, "field 'galleryIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    // Calling unbind a second time throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.buttonGallery = null;
    target.galleryIndicator = null;
    target = null;
  }
}
