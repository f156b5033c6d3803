/*
 * Connects the three option views of NavigationHelpDialog to its click methods. ButterKnife.bind
 * finds this class by the target's name plus the _ViewBinding suffix and runs its constructor on
 * the view passed in.
 */
package com.evvitra.guide.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class NavigationHelpDialog_ViewBinding implements Unbinder {
  public View firstOptionView;
  public View secondOptionView;
  public View thirdOptionView;

  public NavigationHelpDialog_ViewBinding(final NavigationHelpDialog navigationHelpDialog, View view) {

    // findRequiredView throws if the id is absent from the view tree, and the description string
    // names the method in that error.
    firstOptionView = Utils.findRequiredView(view, R.id.tv_nav_option1, "method 'firstOptionClick'");
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // double tap does not run an option twice.
    firstOptionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        navigationHelpDialog.firstOptionClick();
      }
    });
    secondOptionView = Utils.findRequiredView(view, R.id.tv_nav_option2, "method 'secondOptionClick'");
    secondOptionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        navigationHelpDialog.secondOptionClick();
      }
    });
    thirdOptionView = Utils.findRequiredView(view, R.id.tv_nav_option3, "method 'thirdOptionClick'");
    thirdOptionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        navigationHelpDialog.thirdOptionClick();
      }
    });
  }

  @Override public void unbind() {
  }
}
