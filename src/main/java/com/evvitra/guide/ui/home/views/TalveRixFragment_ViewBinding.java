/*
 * Looks up each view of the tours layout, assigns the fragment's bound fields and attaches click
 * handlers that reach the presenter, App or the host listener. A missing or wrongly typed view
 * fails in the constructor through Butterknife's required-view checks. The five clickable views
 * are kept so that unbind can detach their listeners, while the fragment's view fields stay set.
 */
package com.evvitra.guide.ui.home.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.download.DownloadableObject;
import com.evvitra.guide.ui.tour.tourlearnmore.views.LearnMoreActivity;

import app.presenter.tours.TalveRixPresenter;

import java.util.ArrayList;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of the TalveRixFragment layout and attaches the click handlers. unbind clears
 * only the click listeners it set and leaves the fragment's fields in place.
 */
public class TalveRixFragment_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can clear this view's click listener; the other four view fields
   * serve the same purpose.
   */
  public View downloadAllView;

  public View signInView;

  public View bundlePromoView;

  public View restorePurchaseView;

  public View redeemView;

  /**
   * Runs once per inflated view; each handler reads the fragment's presenter at click time, not
   * here.
   */
  public TalveRixFragment_ViewBinding(final TalveRixFragment fragment, View source) {
    fragment.recyclerViewTalveRix = Utils.castView(Utils.findRequiredView(source, R.id.recycler_my_tours, "field 'recyclerViewTalveRix'"), R.id.recycler_my_tours, "field 'recyclerViewTalveRix'", RecyclerView.class);

    fragment.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");

    View view = Utils.findRequiredView(source, R.id.buttonDownloadAllTalveRix, "field 'buttonDownloadAllTalveRix' and method 'downloadAllTours'");
    fragment.buttonDownloadAllTalveRix = Utils.castView(view, R.id.buttonDownloadAllTalveRix, "field 'buttonDownloadAllTalveRix'", Button.class);
    downloadAllView = view;
    // The debouncing listener drops repeat clicks made before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TalveRixPresenter presenter = (TalveRixPresenter) fragment.presenter;
        // Registers the presenter's listeners first, then collects each tour's download id in list
        // order and passes them all to App.instance.downloadTours; an empty tour list passes an
        // empty list.
        presenter.registerListeners();
        ArrayList<Integer> downloadIds = new ArrayList<>();
        for (DownloadableObject object : presenter.tours) {
          downloadIds.add(object.getDownloadId());
        }
        App.instance.downloadTours(downloadIds);
      }
    });

    view = Utils.findRequiredView(source, R.id.buttonSignIn, "field 'buttonSignIn' and method 'signInClick'");
    fragment.buttonSignIn = Utils.castView(view, R.id.buttonSignIn, "field 'buttonSignIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        TalveRixPresenter presenter = (TalveRixPresenter) fragment.presenter;
        // Nothing happens without a host listener; a logged-in user goes to the account screen and
        // everyone else goes to sign-in.
        if (presenter.fragmentListener != null) {
          boolean logged = presenter.prefs.isLogged();
          TalveRixFragment.Listener listener = presenter.fragmentListener;
          if (logged) {
            listener.openAccount();
          } else {
            listener.openSignIn();
          }
        }
      }
    });

    fragment.swipeContainer = Utils.castView(Utils.findRequiredView(source, R.id.swipeContainer, "field 'swipeContainer'"), R.id.swipeContainer, "field 'swipeContainer'", SwipeRefreshLayout.class);

    view = Utils.findRequiredView(source, R.id.rlBundlePromo, "field 'rlBundlePromo' and method 'onClickBundlePromo'");
    fragment.rlBundlePromo = Utils.castView(view, R.id.rlBundlePromo, "field 'rlBundlePromo'", RelativeLayout.class);
    bundlePromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Opens the learn-more screen for the presenter's bundle promo, which is read when the
        // click happens.
        LearnMoreActivity.start(fragment.getActivity(), ((TalveRixPresenter) fragment.presenter).bundlePromo.getBundleId(), false);
      }
    });

    fragment.ivBundle = Utils.castView(Utils.findRequiredView(source, R.id.ivBundle, "field 'ivBundle'"), R.id.ivBundle, "field 'ivBundle'", ImageView.class);

    fragment.tvBundleTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvBundleTitle, "field 'tvBundleTitle'"), R.id.tvBundleTitle, "field 'tvBundleTitle'", TextView.class);

    fragment.tvSubTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvSubTitle, "field 'tvSubTitle'"), R.id.tvSubTitle, "field 'tvSubTitle'", TextView.class);

    // Only checks that nestedScroll exists and is a NestedScrollView; the result is not kept.
    Utils.castView(Utils.findRequiredView(source, R.id.nestedScroll, "field 'nestedScroll'"), R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);

    // Restore and redeem have no fragment field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.buttonRestorePurchase, "method 'restorePurchaseClick'");
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Restoring purchases is skipped when the presenter has no fragment listener.
        if (((TalveRixPresenter) fragment.presenter).fragmentListener != null) {
          ((TalveRixPresenter) fragment.presenter).fragmentListener.restorePurchases();
        }
      }
    });

    view = Utils.findRequiredView(source, R.id.buttonRedeem, "method 'redeemCodeClick'");
    redeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing false opens the redeem dialog in its normal state rather than the invalid-code
        // state.
        fragment.showRedeemDialog(false);
      }
    });
  }

  @Override
  public void unbind() {
    // Each held view loses its listener and its reference; the views bound into fragment fields
    // are left as they are.
    downloadAllView.setOnClickListener(null);
    downloadAllView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    bundlePromoView.setOnClickListener(null);
    bundlePromoView = null;
    restorePurchaseView.setOnClickListener(null);
    restorePurchaseView = null;
    redeemView.setOnClickListener(null);
    redeemView = null;
  }
}
