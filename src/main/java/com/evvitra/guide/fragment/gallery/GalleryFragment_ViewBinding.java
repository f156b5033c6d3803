package com.evvitra.guide.fragment.gallery;

import android.view.View;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.CustomViewPager;

import me.relex.circleindicator.CircleIndicator;

import ui.binding.ViewBindingUtils;

public class GalleryFragment_ViewBinding implements Unbinder {
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    target.viewPager = ViewBindingUtils.requireViewAs(ViewBindingUtils.requireView(source,
        R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'",
        CustomViewPager.class);
    target.buttonGallery = ViewBindingUtils.requireView(source, R.id.buttonGallery, "field 'buttonGallery'");
    target.galleryIndicator = ViewBindingUtils.requireViewAs(ViewBindingUtils.requireView(source,R.id.galleryIndicator, "field 'galleryIndicator'"),
            R.id.galleryIndicator, "field 'galleryIndicator'", CircleIndicator.class);
  }
}
