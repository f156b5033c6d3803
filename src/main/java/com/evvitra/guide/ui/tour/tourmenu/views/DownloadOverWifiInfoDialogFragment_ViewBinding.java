/*
 * Wires the dialog layout's buttonClose to dismiss the fragment, keeping that view only so unbind
 * can later detach the listener; the button is not stored on the fragment.
 */
package com.evvitra.guide.ui.tour.tourmenu.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class DownloadOverWifiInfoDialogFragment_ViewBinding implements Unbinder {
  public View viewClose;

  public DownloadOverWifiInfoDialogFragment_ViewBinding(
      final DownloadOverWifiInfoDialogFragment target, View source) {
    View view;
    // Throws at bind time if the inflated layout has no buttonClose.
    view = Utils.findRequiredView(source, R.id.buttonClose, "method 'onClickOfClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    // The single stored view doubles as the marker, so a second unbind throws.
    if (viewClose == null) throw new IllegalStateException("Bindings already cleared.");

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
