/*
 * ButterKnife binding for the redeem success dialog. It stores the description and the scroll
 * view, and it attaches a debounced click listener to the Next view that forwards the tap to the
 * dialog's OnNextListener.
 */
package com.evvitra.guide.ui.tour.tourredeem.views;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class TourRedeemSuccessDialog_ViewBinding implements Unbinder {
  public View nextButtonView;

  public TourRedeemSuccessDialog_ViewBinding(TourRedeemSuccessDialog target, View source) {
    View view;
    target.txt_description = Utils.castView(Utils.findRequiredView(source, R.id.descriptionTv, "field 'txt_description'"), R.id.descriptionTv, "field 'txt_description'", TextView.class);
    target.scrollview = Utils.castView(Utils.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // The Next view is only wired for clicks and is not stored on the dialog.
    view = Utils.findRequiredView(source, R.id.txtNext, "method 'nextClick'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // listener must be assigned on the dialog before the first tap.
        target.listener.onNextClicked(target);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the click listener is detached; a second call throws because the reference is already
    // null.
    if (nextButtonView == null) throw new IllegalStateException("Bindings already cleared.");

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
