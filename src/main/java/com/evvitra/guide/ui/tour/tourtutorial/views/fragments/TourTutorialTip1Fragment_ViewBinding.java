/*
 * Binds the tip-one fragment's text and image views after the base binding has bound the shared
 * ones; findRequiredView fails with an error naming the field if either id is absent from the
 * layout.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class TourTutorialTip1Fragment_ViewBinding extends BaseTutorialFragment_ViewBinding {
  public TourTutorialTip1Fragment_ViewBinding(TourTutorialTip1Fragment target, View source) {
    super(target, source);

    target.tvTourTipText = Utils.castView(Utils.findRequiredView(source, R.id.tvTourTipText, "field 'tvTourTipText'"), R.id.tvTourTipText, "field 'tvTourTipText'", TextView.class);
    target.ivTourTipImage = Utils.castView(Utils.findRequiredView(source, R.id.ivTourTipImage, "field 'ivTourTipImage'"), R.id.ivTourTipImage, "field 'ivTourTipImage'", ImageView.class);
  }
}
