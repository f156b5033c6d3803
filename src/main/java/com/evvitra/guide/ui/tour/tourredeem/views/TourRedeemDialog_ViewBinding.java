/*
 * ButterKnife binding for the redeem dialog. It finds each required view by id in the given root,
 * casts it and stores it on the dialog's fields. The redeem button also gets a debounced click
 * listener that forwards the tap to the dialog's listener. Only the button reference is kept here,
 * and unbind uses it to tell whether the binding is still active.
 */
package com.evvitra.guide.ui.tour.tourredeem.views;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class TourRedeemDialog_ViewBinding implements Unbinder {
  public View redeemButtonView;

  public TourRedeemDialog_ViewBinding(TourRedeemDialog target, View source) {
    target.txt_title = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'txt_title'"), R.id.tvTitle, "field 'txt_title'", TextView.class);
    target.txt_description = Utils.castView(Utils.findRequiredView(source, R.id.tvDescription, "field 'txt_description'"), R.id.tvDescription, "field 'txt_description'", TextView.class);
    View view;
    // One lookup serves both the button field and its click handling, so a missing id fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.redeemBtn, "field 'btn_redeem' and method 'redeemButtonClick'");
    target.btn_redeem = Utils.castView(view, R.id.redeemBtn, "field 'btn_redeem'", AppCompatButton.class);
    redeemButtonView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap is reported once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // listener is read at tap time, so it must be set on the dialog before the first tap.
        target.listener.onRedeemClicked(target);
      }
    });
    target.networkImageView = Utils.castView(Utils.findRequiredView(source, R.id.tourIv, "field 'networkImageView'"), R.id.tourIv, "field 'networkImageView'", AppCompatImageView.class);
    target.mRvRedeem = Utils.castView(Utils.findRequiredView(source, R.id.rvRedeem, "field 'mRvRedeem'"), R.id.rvRedeem, "field 'mRvRedeem'", RecyclerView.class);
    target.islandImage = Utils.castView(Utils.findRequiredView(source, R.id.islandImage, "field 'islandImage'"), R.id.islandImage, "field 'islandImage'", AppCompatImageView.class);
    target.tvBundleTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvBundleTitle, "field 'tvBundleTitle'"), R.id.tvBundleTitle, "field 'tvBundleTitle'", TextView.class);
    target.imageLayout = Utils.castView(Utils.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'"), R.id.imageLayout, "field 'imageLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Detaches the click listener and drops the button reference, while the view fields on the
    // dialog stay assigned; a second call throws because the reference is already null.
    if (redeemButtonView == null) throw new IllegalStateException("Bindings already cleared.");

    redeemButtonView.setOnClickListener(null);
    redeemButtonView = null;
  }
}
