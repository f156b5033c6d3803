/*
 * Fills the two view fields of a tip row holder from the row's view. Each lookup fails at once if
 * the id is absent or the view has the wrong type.
 */
package com.evvitra.guide.ui.home.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class HomeTipsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HomeTipsAdapter$ViewHolder_ViewBinding(HomeTipsAdapter.ViewHolder target, View source) {
    // findRequiredView throws when the id is absent under source, and castView throws when the
    // view is not a TextView. The quoted field label is used only in that exception's message.
    target.tipTitle = Utils.castView(Utils.findRequiredView(source, R.id.tipTitle, "field 'tipTitle'"), R.id.tipTitle, "field 'tipTitle'", TextView.class);
    target.tipImage = Utils.castView(Utils.findRequiredView(source, R.id.tipImage, "field 'tipImage'"), R.id.tipImage, "field 'tipImage'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // Nothing is bound.
  }
}
