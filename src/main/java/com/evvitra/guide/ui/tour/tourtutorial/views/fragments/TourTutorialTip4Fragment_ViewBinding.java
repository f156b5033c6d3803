/*
 * Binds the tip-four fragment's second text view after the base binding; a layout without
 * R.id.text2 fails at bind time with an error naming the field.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class TourTutorialTip4Fragment_ViewBinding extends BaseTutorialFragment_ViewBinding {
  public TourTutorialTip4Fragment_ViewBinding(TourTutorialTip4Fragment target, View source) {
    super(target, source);

    target.text2 = Utils.castView(Utils.findRequiredView(source, R.id.text2, "field 'text2'"), R.id.text2, "field 'text2'", TextView.class);
  }
}
