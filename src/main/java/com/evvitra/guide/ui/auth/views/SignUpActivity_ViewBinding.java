/*
 * Binds the pager and both tab views to the activity and sends debounced clicks on either tab to
 * menuItemClicked with the clicked view, which picks the page from its id. Only the two tab views
 * are kept in fields, so unbind removes their listeners and fails if it runs twice.
 */
package com.evvitra.guide.ui.auth.views;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  public View viewSignUpTab;
  public View viewSignInTab;

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    View view;
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.signUpTab, "field 'signUpTab' and method 'menuItemClicked'");
    target.signUpTab = view;
    viewSignUpTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passing the clicked view lets menuItemClicked check its selected state and id, so one
        // handler serves both tabs.
        target.menuItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.signInTab, "field 'signInTab' and method 'menuItemClicked'");
    target.signInTab = view;
    viewSignInTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.menuItemClicked(clicked);
      }
    });
    // findRequiredView throws if the layout has no rootView, so binding fails early when that view
    // is missing.
    FrameLayout rootView = Utils.castView(Utils.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // viewSignUpTab is set to null below, so a second unbind throws here.
    if (viewSignUpTab == null) throw new IllegalStateException("Bindings already cleared.");
    viewSignUpTab.setOnClickListener(null);
    viewSignUpTab = null;
    viewSignInTab.setOnClickListener(null);
    viewSignInTab = null;
  }
}
