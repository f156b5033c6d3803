/*
 * Finds R.id.image in the inflated view and assigns it to target.imageView; the lookup throws,
 * naming the field, if the view is missing or has the wrong type.
 */
package com.evvitra.guide.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.TouchImageView;

import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
  public ImageFragment target;

  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;
    target.imageView = Utils.castView(Utils.findRequiredView(source,
        R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target = null;
  }
}
