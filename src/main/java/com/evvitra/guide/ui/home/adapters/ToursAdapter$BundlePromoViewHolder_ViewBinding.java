/*
 * Fills the six view fields of the bundle promo holder from the row's view. ButterKnife looks each
 * view up by id and checks its class before assigning it to the holder's public field. A missing
 * id, or a view of the wrong class, throws when the holder is created, not later during a bind.
 * The promo layout therefore has to contain every id below with the matching view class.
 */
package com.evvitra.guide.ui.home.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class ToursAdapter$BundlePromoViewHolder_ViewBinding implements Unbinder {
  public ToursAdapter$BundlePromoViewHolder_ViewBinding(
      ToursAdapter.BundlePromoViewHolder target, View source) {
    target.ivBundlePromoLarge = Utils.castView(Utils.findRequiredView(source, R.id.ivBundlePromoLarge, "field 'ivBundlePromoLarge'"), R.id.ivBundlePromoLarge, "field 'ivBundlePromoLarge'", ImageView.class);
    // The field is named tvBundleTitle but is bound to the id tvBundlePromoTitle. The exception
    // label names the field, not the id.
    target.tvBundleTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvBundlePromoTitle, "field 'tvBundleTitle'"), R.id.tvBundlePromoTitle, "field 'tvBundleTitle'", TextView.class);
    target.tvSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'"), R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);
    target.tvSubText = Utils.castView(Utils.findRequiredView(source, R.id.tvSubText, "field 'tvSubText'"), R.id.tvSubText, "field 'tvSubText'", TextView.class);
    target.tvBundlePromoPrice = Utils.castView(Utils.findRequiredView(source, R.id.tvBundlePromoPrice, "field 'tvBundlePromoPrice'"), R.id.tvBundlePromoPrice, "field 'tvBundlePromoPrice'", TextView.class);
    // buttonLearnMore must be a ConstraintLayout in the layout; any other container makes castView
    // throw.
    target.buttonLearnMore = Utils.castView(Utils.findRequiredView(source, R.id.buttonLearnMore, "field 'buttonLearnMore'"), R.id.buttonLearnMore, "field 'buttonLearnMore'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Only fields of the holder are set, and the holder is dropped with its row.
  }
}
