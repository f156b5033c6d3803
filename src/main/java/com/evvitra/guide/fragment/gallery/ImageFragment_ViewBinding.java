/*
 * Binds imageView and attaches a debounced click listener that ignores rapid repeat taps. A tap
 * forwards the fragment's current mediaItem to its gallery callbacks. unbind detaches only the
 * click listener.
 */
package com.evvitra.guide.fragment.gallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import app.download.ui.GalleryBaseFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageFragment_ViewBinding implements Unbinder {
  public View imageClickView;

  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onImageClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        GalleryBaseFragment fragment = target;
        GalleryBaseFragment.GalleryCallbacks callbacks = fragment.callbacks;
        // callbacks is read at click time, so a tap made while no callbacks are set does nothing.
        if (callbacks != null) {
          callbacks.onMediaItemSelected(fragment.mediaItem);
        }
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because imageClickView is cleared by the first.
    if (imageClickView == null) throw new IllegalStateException("Bindings already cleared.");

    imageClickView.setOnClickListener(null);
    imageClickView = null;
  }
}
