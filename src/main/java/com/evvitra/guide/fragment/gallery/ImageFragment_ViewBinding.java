package com.evvitra.guide.fragment.gallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import app.download.ui.GalleryBaseFragment;

import ui.binding.ViewClickListener;
import ui.binding.ViewBindingUtils;

/**
 * Binds imageView and forwards its clicks to the host's callbacks with the current item.
 */
public class ImageFragment_ViewBinding implements Unbinder {
  public View imageClickView;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    View view;
    view = ViewBindingUtils.requireView(source, R.id.imageView, "field 'imageView' and method 'onImageClick'");
    target.imageView = ViewBindingUtils.requireViewAs(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void onViewClick(View source) {
        GalleryBaseFragment fragment = target;
        GalleryBaseFragment.Callbacks callbacks = fragment.callbacks;
        // Callbacks may be unset, in which case clicks are ignored.
        if (callbacks != null) {
          callbacks.onMediaItemClicked(fragment.mediaItem);
        }
      }
    });
  }

}
