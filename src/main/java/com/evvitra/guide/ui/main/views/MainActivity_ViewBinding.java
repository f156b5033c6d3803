/*
 * Assigns MainActivity's view fields from a source hierarchy and attaches its click handlers,
 * failing through findRequiredView when an id is missing; unbind reverses both. The four clickable
 * views are kept in fields so their listeners can be detached at unbind. Retry hides the failure
 * banner and restarts sync, delete and done toggle bookmark mode on the page-2 fragment and swap
 * the two controls, and close hides the instruction panel.
 */
package com.evvitra.guide.ui.main.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evvitra.guide.maui.R;

import app.sync.SyncManager;
import app.explore.view.MyStuffFragment;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public View retryUpdateView;
  public View deleteView;
  public View doneView;
  public View closeView;

  private MainActivity target;

  /**
   * Handlers read target fields at click time, so errorText being assigned after the retry
   * listener is attached does no harm.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View retryUpdate;
    View close;
    // the root view is only looked up, not stored
    FrameLayout rootView = Utils.castView(Utils.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.bottomNav = Utils.castView(Utils.findRequiredView(source, R.id.bottomNav, "field 'bottomNav'"), R.id.bottomNav, "field 'bottomNav'", BottomNavigationView.class);
    target.contentAppContentUpdate = Utils.findRequiredView(source, R.id.contentAppContentUpdate, "field 'contentAppContentUpdate'");
    retryUpdate = Utils.findRequiredView(source, R.id.retryUpdateContent, "field 'retryUpdateContent' and method 'restartContentUpdate'");
    target.retryUpdateContent = retryUpdate;
    retryUpdateView = retryUpdate;
    // ButterKnife's debouncing listener drops a click that comes too soon after one already
    // handled.
    retryUpdate.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryUpdateContent.setVisibility(View.GONE);
        target.errorText.setVisibility(View.GONE);

        // Same condition hideProgress uses to start sync.
        if (target.prefs.isLogged() || target.prefs.isSignUpLater()) {
          SyncManager.beginSync();
        }
      }
    });
    target.errorText = Utils.findRequiredView(source, R.id.errorText, "field 'errorText'");
    View delete = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClickDelete'");

    target.ivDelete = Utils.castView(delete, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    deleteView = delete;
    delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Requires the adapter's page 2 to be a MyStuffFragment that already exists.
        MyStuffFragment fragment = (MyStuffFragment) target.pagerAdapter.getFragment(2);
        fragment.toggleBookmarkMode();
        // False shows Done and hides the delete icon, per setDeleteMode.
        target.setDeleteMode(false);
      }
    });

    View done = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onClickDone'");
    target.tvDone = Utils.castView(done, R.id.tvDone, "field 'tvDone'", TextView.class);
    doneView = done;
    done.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        MyStuffFragment fragment = (MyStuffFragment) target.pagerAdapter.getFragment(2);
        fragment.toggleBookmarkMode();
        // True brings back the delete icon and hides Done.
        target.setDeleteMode(true);
      }
    });

    target.rlInstruction = Utils.castView(Utils.findRequiredView(source, R.id.rlInstruction, "field 'rlInstruction'"), R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
    target.tvInstruction = Utils.castView(Utils.findRequiredView(source, R.id.tvInstruction, "field 'tvInstruction'"), R.id.tvInstruction, "field 'tvInstruction'", TextView.class);

    close = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(close, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = close;
    close.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setInstructionVisible(false);
      }
    });

    target.llSearchView = Utils.castView(Utils.findRequiredView(source, R.id.llSearchView, "field 'llSearchView'"), R.id.llSearchView, "field 'llSearchView'", LinearLayout.class);
    target.llTitle = Utils.castView(Utils.findRequiredView(source, R.id.llTitle, "field 'llTitle'"), R.id.llTitle, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNav = null;
    target.contentAppContentUpdate = null;
    target.retryUpdateContent = null;
    target.errorText = null;
    target.ivDelete = null;
    target.tvDone = null;
    target.rlInstruction = null;
    target.tvInstruction = null;
    target.ivClose = null;
    target.llSearchView = null;
    target.llTitle = null;

    // Detaching the listeners stops the kept views from holding the captured activity.
    retryUpdateView.setOnClickListener(null);
    retryUpdateView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
