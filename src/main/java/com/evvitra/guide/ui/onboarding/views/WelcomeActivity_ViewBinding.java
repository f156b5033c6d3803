/*
 * Binds the welcome activity's layout views to the activity's fields and attaches three click
 * handlers: Skip shows the welcome fragment, the music icon toggles the muted flag and refreshes
 * the music state, and Next moves the onboarding pager forward one page until the last one, then
 * shows the welcome fragment. Every lookup goes through findRequiredView, so each listed id must
 * exist in the inflated layout. Three clicked views are also kept in this binding's own fields.
 */
package com.evvitra.guide.ui.onboarding.views;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.evvitra.guide.maui.R;

import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Each of these three fields keeps the view that received a click listener below; unbind leaves
   * them and the listeners in place.
   */
  public View viewTvNext;

  public View viewButtonSkip;

  public View viewIvMusic;

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    target.frame = Utils.castView(Utils.findRequiredView(source, R.id.frame, "field 'frame'"), R.id.frame, "field 'frame'", FrameLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.dummyView = Utils.findRequiredView(source, R.id.dummyView, "field 'dummyView'");
    target.videoView = Utils.castView(Utils.findRequiredView(source, R.id.videoView, "field 'videoView'"), R.id.videoView, "field 'videoView'", TextureView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.buttonSkip, "field 'buttonSkip' and method 'onCloseClick'");
    // The cast result is discarded, so the activity gets no skip-button field; the call only
    // checks that the view is a TextView.
    Utils.castView(view, R.id.buttonSkip, "field 'buttonSkip'", TextView.class);
    viewButtonSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Skip jumps straight to the welcome fragment, the same end the Next handler reaches from
        // the last page.
        target.showWelcomeFragment();
      }
    });
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.layoutToolbar, "field 'toolbar'"), R.id.layoutToolbar, "field 'toolbar'", Toolbar.class);
    target.pagerIndicator = Utils.castView(Utils.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'"), R.id.pagerIndicator, "field 'pagerIndicator'", CircleIndicator.class);
    target.obtViewPager = Utils.castView(Utils.findRequiredView(source, R.id.obtViewPager, "field 'obtViewPager'"), R.id.obtViewPager, "field 'obtViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivMusic, "field 'ivMusic' and method 'onMusicIconClick'");
    target.ivMusic = Utils.castView(view, R.id.ivMusic, "field 'ivMusic'", AppCompatImageView.class);
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The flag is flipped before updateMusicState so the update sees the new value; two clicks
        // restore the original state.
        target.muted = (!target.muted);
        target.updateMusicState();
      }
    });
    target.ivHeader = Utils.castView(Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader'"), R.id.ivHeader, "field 'ivHeader'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ViewPager pager =target.obtViewPager;
        // Advances one page from the pager's current item; once the next index would equal the
        // adapter's page count, the welcome fragment is shown instead of paging past the end.
        int nextItem = pager.getCurrentItem() + 1;
        int pageCount = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // With 3 pages and item 2 showing, nextItem is 3 and equals pageCount, so the welcome
        // fragment opens; on item 1, nextItem is 2 and the pager moves there. With no adapter,
        // pageCount is 0, which nextItem (at least 1) never equals, so setCurrentItem is called.
        if (nextItem == pageCount) {
            target.showWelcomeFragment();
        } else {
            target.obtViewPager.setCurrentItem(nextItem);
        }
      }
    });
    target.rlOnBoardingDialog = Utils.castView(Utils.findRequiredView(source, R.id.layoutOnBoardingTutorial, "field 'rlOnBoardingDialog'"), R.id.layoutOnBoardingTutorial, "field 'rlOnBoardingDialog'", RelativeLayout.class);
  }

  /**
   * Nothing is released here; the bound fields and click listeners stay attached to their views.
   */
  @Override
  public void unbind() {
  }
}
