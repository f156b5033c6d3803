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

import w.b.b;
import w.b.c;

/**
 * Wires MainActivity's views and click handlers. The *View fields keep the clicked views so unbind
 * can detach their listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  public View retryUpdateView;
  public View deleteView;
  public View doneView;
  public View closeView;

  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = c.a(c.b(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View retryUpdate;
    View close;
    // the root view is only looked up, not stored
    FrameLayout rootView = c.a(c.b(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.bottomNav = c.a(c.b(source, R.id.bottomNav, "field 'bottomNav'"), R.id.bottomNav, "field 'bottomNav'", BottomNavigationView.class);
    target.contentAppContentUpdate = c.b(source, R.id.contentAppContentUpdate, "field 'contentAppContentUpdate'");
    retryUpdate = c.b(source, R.id.retryUpdateContent, "field 'retryUpdateContent' and method 'restartContentUpdate'");
    target.retryUpdateContent = retryUpdate;
    retryUpdateView = retryUpdate;
    // Retry hides the error UI first, then restarts sync only for logged-in or sign-up-later
    // users, the same condition as hideProgress.
    retryUpdate.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.retryUpdateContent.setVisibility(View.GONE);
        // errorText is assigned further down. This runs only on click, after the constructor has
        // finished.
        target.errorText.setVisibility(View.GONE);

        if (target.prefs.isLogged() || target.prefs.isSignUpLater()) {
          SyncManager.beginSync();
        }
      }
    });
    target.errorText = c.b(source, R.id.errorText, "field 'errorText'");
    View delete = c.b(source, R.id.ivDelete, "field 'ivDelete' and method 'onClickDelete'");

    target.ivDelete = c.a(delete, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    deleteView = delete;
    delete.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        // Page 2 is taken to be MyStuffFragment. The cast fails if the adapter order changes.
        MyStuffFragment fragment = (MyStuffFragment) target.pagerAdapter.getFragment(2);
        fragment.toggleBookmarkMode();
        // Delete and done each switch bookmark mode, then swap which of the two buttons shows.
        target.setDeleteMode(false);
      }
    });

    View done = c.b(source, R.id.tvDone, "field 'tvDone' and method 'onClickDone'");
    target.tvDone = c.a(done, R.id.tvDone, "field 'tvDone'", TextView.class);
    doneView = done;
    done.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        MyStuffFragment fragment = (MyStuffFragment) target.pagerAdapter.getFragment(2);
        fragment.toggleBookmarkMode();
        target.setDeleteMode(true);
      }
    });

    target.rlInstruction = c.a(c.b(source, R.id.rlInstruction, "field 'rlInstruction'"), R.id.rlInstruction, "field 'rlInstruction'", RelativeLayout.class);
    target.tvInstruction = c.a(c.b(source, R.id.tvInstruction, "field 'tvInstruction'"), R.id.tvInstruction, "field 'tvInstruction'", TextView.class);

    close = c.b(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = c.a(close, R.id.ivClose, "field 'ivClose'", ImageView.class);
    closeView = close;
    close.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.setInstructionVisible(false);
      }
    });

    target.llSearchView = c.a(c.b(source, R.id.llSearchView, "field 'llSearchView'"), R.id.llSearchView, "field 'llSearchView'", LinearLayout.class);
    target.llTitle = c.a(c.b(source, R.id.llTitle, "field 'llTitle'"), R.id.llTitle, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is already cleared.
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

    // Listeners are detached so the views no longer hold the anonymous handlers, which hold the
    // activity.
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
