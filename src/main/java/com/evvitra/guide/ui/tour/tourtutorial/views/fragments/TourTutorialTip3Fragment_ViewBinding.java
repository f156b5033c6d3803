/*
 * Binds the tip-three fragment's two route images, vehicle image and walking path after the base
 * binding. image18 and image19 stay plain views because the fragment only toggles their visibility
 * or posts to them. car and ivWalkingPath are cast to ImageView.
 */
package com.evvitra.guide.ui.tour.tourtutorial.views.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class TourTutorialTip3Fragment_ViewBinding extends BaseTutorialFragment_ViewBinding {
  public TourTutorialTip3Fragment_ViewBinding(TourTutorialTip3Fragment target, View source) {
    super(target, source);

    target.image18 = Utils.findRequiredView(source, R.id.image_18, "field 'image18'");
    target.image19 = Utils.findRequiredView(source, R.id.image_19, "field 'image19'");
    target.car = Utils.castView(Utils.findRequiredView(source, R.id.image_car, "field 'car'"), R.id.image_car, "field 'car'", ImageView.class);
    target.ivWalkingPath = Utils.castView(Utils.findRequiredView(source, R.id.ivWalkingPath, "field 'ivWalkingPath'"), R.id.ivWalkingPath, "field 'ivWalkingPath'", ImageView.class);
  }
}
