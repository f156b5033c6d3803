/*
 * Hosts a two-page pager whose page 0 pairs with the sign-up tab and page 1 with the sign-in tab.
 * createPresenter copies an optional tour id from the launching intent into currentTourId.
 * onCreate binds the views and then, through the empty presenter's view, calls showProgress to set
 * the adapter, a page listener and the starting page. Tab clicks move the pager and page changes
 * select the matching tab. selectedTab is static, so every instance of this activity shares it.
 */
package com.evvitra.guide.ui.auth.views;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitra.guide.maui.R;

import app.auth.pager.AuthPagerAdapter;
import app.auth.presenter.EmptyPresenter;
import app.auth.view.EmptyView;
import app.base.BasePresenterActivity;


public class SignUpActivity extends BasePresenterActivity implements EmptyView {
  /**
   * Holds the last page index from the page listener; onResume treats -1 as unset.
   */
  public static int selectedTab;

  @BindView(R.id.viewPager) public ViewPager viewPager;
  @BindView(R.id.signUpTab) public View signUpTab;
  @BindView(R.id.signInTab) public View signInTab;

  @OnClick public void menuItemClicked(View view) {
    // A tap on the tab that is already selected is ignored, so the pager is not reset to its
    // current page.
    if (view.isSelected()) return;
    switch (view.getId()) {
      case R.id.signInTab:
        // Passing false jumps straight to the page without the smooth scroll animation.
        viewPager.setCurrentItem(1, false);
        break;
      case R.id.signUpTab:
        viewPager.setCurrentItem(0, false);
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_up);
    ButterKnife.bind(this, getWindow().getDecorView());
    ((EmptyPresenter) presenter).view.showProgress();
  }

  @Override public void showProgress() {
    initToolbar();
    AuthPagerAdapter pagerAdapter = new AuthPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        int previousTab = selectedTab;
        selectTab(position);
        selectedTab = position;
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    // The boolean extra chooses the first page: true opens sign-in (1), while false or a missing
    // extra opens sign-up (0). selectTab is called directly because the pager does not report a
    // page it is already on.
    if (getIntent().getBooleanExtra("com.evvitra.guide.args.is.for.sign.in", false)) {
      viewPager.setCurrentItem(1, false);
      selectTab(1);
    } else {
      viewPager.setCurrentItem(0, false);
      selectTab(0);
    }
  }

  @Override public void checkLoginState() {

  }

  @Override public Object createPresenter() {
    // The current currentTourId is the default, so it stays unchanged when the intent has no tour
    // id.
    currentTourId = getIntent().getIntExtra("com.evvitra.guide.extra.tour.id", currentTourId);
    return new EmptyPresenter();
  }

  @Override public void onResume() {
    super.onResume();
    // Only the -1 value resets to the sign-up tab; any other stored index leaves the tabs as they
    // are.
    if (selectedTab == -1) {
      selectedTab = 0;
      selectTab(selectedTab);
    }
  }

  public final void selectTab(int position) {
    View current = null;
    switch (position) {
      case 0:
        current = signUpTab;
        break;
      case 1:
        current = signInTab;
        break;
      default:
        // Indexes other than 0 and 1 return here without changing either tab.
        return;
    }
    updateTabSelection(current);
  }

  public final void updateTabSelection(View current) {
    // Comparing against both tabs leaves exactly one tab selected for index 0 or 1.
    signUpTab.setSelected(current == signUpTab);
    signInTab.setSelected(current == signInTab);
  }
}
