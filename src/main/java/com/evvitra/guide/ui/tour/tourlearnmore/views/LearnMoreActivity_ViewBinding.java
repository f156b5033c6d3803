/*
 * Binds LearnMoreActivity's views from an inflated layout onto the activity's fields and wires
 * click handlers on three of them: the bundle price, the single-tour price and the close control.
 * A bundle-price tap asks the activity's prefs whether the presenter's bundle is already owned. If
 * it is, the tap shows an OK/Cancel dialog. If not, it flags a bundle purchase and starts the
 * purchase flow with that bundle. The single-tour tap and the close tap hand straight off to
 * activity methods. The constructor must run after the layout is inflated, and unbind may run only
 * once.
 */
package com.evvitra.guide.ui.tour.tourlearnmore.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TourBundle;

import app.tour.bundle.presenter.TourBundlePresenter;
import app.ui.dialog.MessageDialog;
import app.core.main.ui.tour.learnmore.AlreadyPurchasedCancelListener;
import app.core.main.ui.tour.learnmore.AlreadyPurchasedOkListener;

/**
 * Keeps the three clickable views so unbind can detach their listeners; each anonymous listener
 * captures target, so the activity stays reachable from these views until unbind runs.
 */
public class LearnMoreActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound/unbound marker: unbind treats null here as already cleared.
   */
  public View viewBundlePrice;

  public View viewSingleTourPrice;

  public View viewClose;

  /**
   * Each findRequiredView throws if the id is missing from source, and castView throws if the view
   * has another type, so a layout without any of these views fails at bind time rather than on
   * first use.
   */
  public LearnMoreActivity_ViewBinding(final LearnMoreActivity target, View source) {
    View view;
    target.tvBestValueLabel = Utils.castView(Utils.findRequiredView(source, R.id.tvBestValueLabel, "field 'tvBestValueLabel'"), R.id.tvBestValueLabel, "field 'tvBestValueLabel'", TextView.class);
    target.tvBundleTourCount = Utils.castView(Utils.findRequiredView(source, R.id.tvBundleTourCount, "field 'tvBundleTourCount'"), R.id.tvBundleTourCount, "field 'tvBundleTourCount'", TextView.class);
    target.tvLastChanceLabel = Utils.castView(Utils.findRequiredView(source, R.id.tvLastChanceLabel, "field 'tvLastChanceLabel'"), R.id.tvLastChanceLabel, "field 'tvLastChanceLabel'", TextView.class);
    // The bundle price view is both assigned to target.tvBundlePrice and given a click handler;
    // the same View object is kept in viewBundlePrice.
    view = Utils.findRequiredView(source, R.id.tvBundlePrice, "field 'tvBundlePrice' and method 'bundlePriceClick'");
    target.tvBundlePrice = Utils.castView(view, R.id.tvBundlePrice, "field 'tvBundlePrice'", TextView.class);
    viewBundlePrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Casts target.presenter to TourBundlePresenter and reads its bundle id. The check is made
        // at tap time, so a purchase recorded in prefs after binding is still seen.
        if (target.prefs.isBundlePurchased(((TourBundlePresenter) target.presenter).bundle.getId())) {
          target.logger.log("Bundle PURCHASE FLOW: You have already purchased this bundle.");
          MessageDialog dialog = new MessageDialog();
          dialog.message = target.getString(R.string.bundle_already_purchased);
          dialog.positiveButtonResId = R.string.btnOk;
          dialog.negativeButtonResId = R.string.btnCancel;
          // Both dialog listeners are given the activity, so either button can act on it.
          dialog.positiveListener = new AlreadyPurchasedOkListener(target);
          dialog.negativeListener = new AlreadyPurchasedCancelListener(target);
          dialog.showSafely(target);
        } else {
          // The flag is set before startPurchaseFlow runs, so anything reading it during that flow
          // sees a bundle purchase.
          target.isBundlePurchaseFlow = true;
          // The presenter's bundle must not be null here, since its id and title are read for the log
          // line right away.
          TourBundle bundle = ((TourBundlePresenter) target.presenter).bundle;
          target.logger.log("Bundle PURCHASE FLOW: In App purchase flow started for bundleId: " + bundle.getId() + " , bundleName: " + bundle.getTitle());
          // Called with null as the first argument, the presenter's bundle, and true.
          target.startPurchaseFlow(null, bundle, true);
        }
      }
    });
    // This tap does no already-purchased check of its own and defers entirely to
    // target.startTourPurchase.
    view = Utils.findRequiredView(source, R.id.tvSingleTourPrice, "field 'tvSingleTourPrice' and method 'singleTourPriceClick'");
    target.tvSingleTourPrice = Utils.castView(view, R.id.tvSingleTourPrice, "field 'tvSingleTourPrice'", TextView.class);
    viewSingleTourPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTourPurchase();
      }
    });
    target.textTitle = Utils.castView(Utils.findRequiredView(source, R.id.textTitle, "field 'textTitle'"), R.id.textTitle, "field 'textTitle'", TextView.class);
    target.tvSingleTourTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvSingleTourTitle, "field 'tvSingleTourTitle'"), R.id.tvSingleTourTitle, "field 'tvSingleTourTitle'", TextView.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivSingleTour = Utils.castView(Utils.findRequiredView(source, R.id.ivSingleTour, "field 'ivSingleTour'"), R.id.ivSingleTour, "field 'ivSingleTour'", AppCompatImageView.class);
    target.tvSingleTourCount = Utils.castView(Utils.findRequiredView(source, R.id.tvSingleTourCount, "field 'tvSingleTourCount'"), R.id.tvSingleTourCount, "field 'tvSingleTourCount'", TextView.class);
    target.tvDiscountPercentage = Utils.castView(Utils.findRequiredView(source, R.id.tvDiscountPercentage, "field 'tvDiscountPercentage'"), R.id.tvDiscountPercentage, "field 'tvDiscountPercentage'", TextView.class);
    target.rlSingleTour = Utils.castView(Utils.findRequiredView(source, R.id.rlSingleTour, "field 'rlSingleTour'"), R.id.rlSingleTour, "field 'rlSingleTour'", RelativeLayout.class);
    target.tvOrText = Utils.castView(Utils.findRequiredView(source, R.id.tvOrText, "field 'tvOrText'"), R.id.tvOrText, "field 'tvOrText'", TextView.class);
    target.tvNotes = Utils.castView(Utils.findRequiredView(source, R.id.tvNotes, "field 'tvNotes'"), R.id.tvNotes, "field 'tvNotes'", TextView.class);
    // The close view is not assigned to any target field; it is kept only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Close behaves exactly like the system back action.
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls viewBundlePrice.
    if (viewBundlePrice == null) throw new IllegalStateException("Bindings already cleared.");

    // The listeners are cleared before the references are dropped, so the views no longer point at
    // the activity through their listeners.
    viewBundlePrice.setOnClickListener(null);
    viewBundlePrice = null;
    viewSingleTourPrice.setOnClickListener(null);
    viewSingleTourPrice = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
