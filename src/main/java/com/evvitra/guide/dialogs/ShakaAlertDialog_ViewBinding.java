/*
 * Assigns the title and message TextViews of ShakaAlertDialog and routes the close button to
 * buttonCloseClick, when ButterKnife.bind is called on that dialog.
 */
package com.evvitra.guide.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class ShakaAlertDialog_ViewBinding implements Unbinder {
  public View buttonCloseView;

  public ShakaAlertDialog_ViewBinding(final ShakaAlertDialog shakaAlertDialog, View view) {

    // castView throws, naming the field, if the found view is not a TextView, so a layout that
    // changes the widget type fails at bind time.
    shakaAlertDialog.textTitle = Utils.castView(Utils.findRequiredView(view, R.id.title, "field 'textTitle'"), R.id.title, "field 'textTitle'", TextView.class);
    shakaAlertDialog.textMessage = Utils.castView(Utils.findRequiredView(view, com.evvitra.guide.maui.R.id.message, "field 'textMessage'"),
        com.evvitra.guide.maui.R.id.message, "field 'textMessage'", TextView.class);
    buttonCloseView = Utils.findRequiredView(view, com.evvitra.guide.maui.R.id.buttonClose, "method 'buttonCloseClick'");
    buttonCloseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        shakaAlertDialog.buttonCloseClick();
      }
    });
  }

  @Override public void unbind() {
  }
}
