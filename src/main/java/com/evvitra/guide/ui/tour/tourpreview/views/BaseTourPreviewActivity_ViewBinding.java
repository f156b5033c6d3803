/*
 * ButterKnife binding that looks up the audio bar by id in the given root view and stores it on
 * the activity; unbind clears that field and the target.
 */
package com.evvitra.guide.ui.tour.tourpreview.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.view.AudioBarView;

public class BaseTourPreviewActivity_ViewBinding implements Unbinder {
  public BaseTourPreviewActivity target;

  public BaseTourPreviewActivity_ViewBinding(BaseTourPreviewActivity target, View source) {
    this.target = target;
    target.audioBar = Utils.castView(Utils.findRequiredView(source, R.id.audioBar, "field 'audioBar'"), R.id.audioBar, "field 'audioBar'", AudioBarView.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audioBar = null;
    target = null;
  }
}
