/*
 * Shows a bundle offer: the bundle's title, tour count, price and discount, a row per bundle tour
 * with its regular and discounted price, and optionally a card for the single current tour. The
 * activity acts as the view of a TourBundlePresenter. Its refresh reads the presenter's bundle,
 * content, prefs and ids and calls the view methods itself. start opens it for a result with a
 * slide-up animation, and closeWithSuccess returns RESULT_OK.
 */
package com.evvitra.guide.ui.tour.tourlearnmore.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvitra.guide.adapter.LearnMoreFeaturesAdapter;
import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.LineOfText;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;
import com.evvitra.guide.util.CustomTypefaceSpan;

import app.tour.base.BaseActivity;
import app.common2.CurrencySymbols;
import app.tour.bundle.presenter.TourBundlePresenter;
import app.tour.bundle.view.TourBundleView;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LearnMoreActivity extends BaseActivity implements TourBundleView, BaseActivity.TourPreviewView {

    /**
     * Read from prefs in refresh; isBundleOwned returns it, and the rest of refresh runs only when
     * it is true.
     */
    public boolean showBundle;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.textTitle)
    public TextView textTitle;

    @BindView(R.id.tvBundleTourCount)
    public TextView tvBundleTourCount;

    @BindView(R.id.tvDiscountPercentage)
    public TextView tvDiscountPercentage;

    @BindView(R.id.tvBundlePrice)
    public TextView tvBundlePrice;

    @BindView(R.id.tvSingleTourCount)
    public TextView tvSingleTourCount;

    @BindView(R.id.tvSingleTourPrice)
    public TextView tvSingleTourPrice;

    @BindView(R.id.tvSingleTourTitle)
    public TextView tvSingleTourTitle;

    @BindView(R.id.ivSingleTour)
    public AppCompatImageView ivSingleTour;

    @BindView(R.id.tvNotes)
    public TextView tvNotes;

    @BindView(R.id.tvLastChanceLabel)
    public TextView tvLastChanceLabel;

    @BindView(R.id.rlSingleTour)
    public RelativeLayout rlSingleTour;

    @BindView(R.id.tvOrText)
    public TextView tvOrText;

    @BindView(R.id.tvBestValueLabel)
    public TextView tvBestValueLabel;

    @Override
    public void refresh() {
        if (((TourBundlePresenter) this.presenter).bundle != null) {
            // Both branches amount to prefs.showPurchaseBundle(tourId, isTour); without a bundle
            // the flag stays false.
            showBundle = isTour ? prefs.showPurchaseBundle(tourId, true) : prefs.showPurchaseBundle(tourId, false);
        }
        registerTourPreviewView(this);
        TourBundlePresenter presenter = (TourBundlePresenter) this.presenter;
        if (presenter.view.isBundleOwned()) {
            int id = presenter.bundle.getId();
            String title = presenter.bundle.getTitle();
            // A failure while logging the view event is recorded in Crashlytics and does not stop
            // the screen from filling.
            try {
                Bundle params = new Bundle();
                params.putString("fb_content_type", "Tour Bundle");
                params.putString("fb_content", title);
                params.putString("fb_content_id", String.valueOf(id));
                AppUtils.logEvent("fb_mobile_content_view", params);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // The counter is reset before it counts this bundle's unpurchased tours.
            presenter.notPurchasedCount = 0;
            ArrayList<LineOfText> lines = new ArrayList<>();
            for (Integer bundleTourIdValue : presenter.bundle.getBundleTourIds()) {
                int bundleTourId = bundleTourIdValue;
                TourButton tourButton = presenter.appContent.getTour(bundleTourId);
                boolean fromTour = presenter.bundleByTour;
                boolean isCurrentTour;
                // A tour is current only when the screen came from a tour and bundleId equals this
                // bundle tour id.
                if (fromTour && presenter.bundleId == bundleTourId) {
                    isCurrentTour = true;
                } else {
                    isCurrentTour = false;
                }
                // From a tour, the current tour fills the single-tour card; otherwise
                // showPurchaseDialog runs for each bundle tour and hides that card.
                if (fromTour) {
                    if (isCurrentTour) {
                        presenter.view.openTour(tourButton);
                    }
                } else {
                    presenter.view.showPurchaseDialog();
                }
                LineOfText line;
                if (!tourButton.isPurchased()) {
                    // With a tour price of 10, a bundle price of 24 and a total price of 30, the
                    // discount below is 100 - 24*100/30 = 20 percent, and the discounted price is
                    // 10 - 20*10/100 = 8.
                    double tourPrice = Double.parseDouble(presenter.prefs.getActualPrice(tourButton.getPurchaseId()));
                    // price of this tour with the bundle's discount applied
                    double discountedPrice = tourPrice - (100.0
                            - Double.parseDouble(presenter.prefs.getActualPrice(presenter.bundle.getPurchaseId())) * 100.0 / presenter.getTotalPrice())
                            * tourPrice / 100.0;
                    String currencySymbol;
                    // A known currency code becomes its symbol. An unknown code is used as it
                    // stands and reported to Crashlytics, and a null code gives no prefix.
                    if (presenter.prefs.getPriceCurrencyCode() != null) {
                        try {
                            currencySymbol = CurrencySymbols.getCurrencySymbol(Prefs.getPrefs().getPriceCurrencyCode());
                        } catch (IllegalArgumentException e) {
                            currencySymbol = Prefs.getPrefs().getPriceCurrencyCode();
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.log("PriceCurrencyCode:" + Prefs.getPrefs().getPriceCurrencyCode());
                            crashlytics.recordException(e);
                        }
                    } else {
                        currencySymbol = "";
                    }
                    // Prices use two decimals in the default locale, so the decimal separator
                    // follows the device setting.
                    line = new LineOfText(tourButton.getBackgroundImage(), tourButton.getTitle(),
                            currencySymbol + String.format(Locale.getDefault(), "%.2f", tourPrice),
                            currencySymbol + String.format(Locale.getDefault(), "%.2f", discountedPrice), isCurrentTour);
                    presenter.notPurchasedCount++;
                } else {
                    // Purchased tours get a row without prices.
                    line = new LineOfText(tourButton.getBackgroundImage(), tourButton.getTitle(), isCurrentTour);
                }
                lines.add(line);
            }
            // The last-chance label appears when at least one bundle tour is already purchased.
            if (presenter.notPurchasedCount != presenter.bundle.getBundleTourIds().size()) {
                presenter.view.showLoading();
            }
            String price = presenter.prefs.getPrice(presenter.bundle.getPurchaseId());
            Double totalPrice = presenter.getTotalPrice();
            // The loop adds exactly one line per bundle tour id, so this is 0 and the full bundle
            // size is passed as the count.
            int missingCount = presenter.bundle.getBundleTourIds().size() - lines.size();
            // Uses the same discount percentage as the per-tour rows, e.g. 20 for a bundle of 24
            // against a total of 30.
            double discountPercentage = 100.0 - Double.parseDouble(presenter.prefs.getActualPrice(presenter.bundle.getPurchaseId())) * 100.0 / totalPrice;
            TourBundleView view = presenter.view;
            TourBundle bundle = presenter.bundle;
            view.showBundle(bundle, bundle.getBundleTourIds().size() - missingCount, price, totalPrice, discountPercentage);
            ((TourBundleView) presenter.view).showTextLines(lines);
        }
    }

    public static void start(Activity activity, int tourId, boolean isTour) {
        Intent intent = new Intent(activity, LearnMoreActivity.class);
        // -1 means no tour, so the tour id extra is left out.
        if (tourId != -1) {
            intent.putExtra("com.evvitra.guide.extra.tour.id", tourId);
        }
        intent.putExtra("is_tour", isTour);
        // Request code 111; closeWithSuccess answers it with RESULT_OK.
        activity.startActivityForResult(intent, 111);
        activity.overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
    }

    @Override
    public void showLoading() {
        tvLastChanceLabel.setVisibility(View.VISIBLE);
        tvBestValueLabel.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object createPresenter() {
        Prefs prefs = Prefs.getPrefs();
        return new TourBundlePresenter(App.getAppContent(), tourId,
                prefs, isTour);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Plays the slide-down exit, mirroring the slide-up entry used by start.
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_more);
        ButterKnife.bind(this, getWindow().getDecorView());
        ((TourBundlePresenter) this.presenter).view.refresh();
    }

    @Override
    public void showBundle(TourBundle bundle, int completedPurchase, String price, Double totalPrice, double discountPercentage) {
        // The plural form is picked from completedPurchase, which refresh sets to the bundle's
        // tour count.
        String tourCountText = getResources().getQuantityString(R.plurals.number_of_tours, completedPurchase, completedPurchase);
        textTitle.setText(bundle.getTitle());
        tvBundleTourCount.setText(getString(R.string.tour_count, tourCountText));
        tvBundlePrice.setText(price);
        // The percentage is formatted by the save_1_f string resource, and the text is set in
        // italic on its current typeface.
        tvDiscountPercentage.setText(getString(R.string.save_1_f, discountPercentage));
        tvDiscountPercentage.setTypeface(tvDiscountPercentage.getTypeface(), Typeface.ITALIC);
    }

    @Override
    public void showTextLines(List<LineOfText> lineOfTexts) {
        LearnMoreFeaturesAdapter adapter = new LearnMoreFeaturesAdapter(lineOfTexts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void closeWithSuccess() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean isBundleOwned() {
        return showBundle;
    }

    @Override
    public void openTour(TourButton tour) {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SF-Pro-Text-Bold.otf");
        SpannableString titleFont = new SpannableString(tour.getTitle());
        // The bold font span covers the whole title.
        titleFont.setSpan(new CustomTypefaceSpan("", font), 0, tour.getTitle().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        if (tour.isPurchased()) {
            tvSingleTourPrice.setVisibility(View.GONE);
        } else {
            // Unpurchased tours show their actual price, with a currency symbol or raw code in
            // front, or nothing if no currency code is stored.
            double actualPrice = Double.parseDouble(prefs.getActualPrice(tour.getPurchaseId()));
            String currencyCode = "";
            if (prefs.getPriceCurrencyCode() != null) {
                try {
                    currencyCode = CurrencySymbols.getCurrencySymbol(Prefs.getPrefs().getPriceCurrencyCode());
                } catch (IllegalArgumentException e) {
                    currencyCode = Prefs.getPrefs().getPriceCurrencyCode();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("PriceCurrencyCode:" + Prefs.getPrefs().getPriceCurrencyCode());
                    crashlytics.recordException(e);
                }
            }
            tvSingleTourPrice.setText(String.format("%s%s", currencyCode, String.format(Locale.getDefault(), "%.2f", actualPrice)));
        }
        tvSingleTourTitle.setText(titleFont);

        // The image is loaded only when a background image is set, with gray3 as the colour
        // argument.
        if (!TextUtils.isEmpty(tour.getBackgroundImage())) {
            AppUtils.loadImage(this, tour.getBackgroundImage(), ivSingleTour,
                    R.color.gray3);
        }

        // The single-tour card always shows a count of one tour.
        String tourCountText = getResources().getQuantityString(R.plurals.number_of_tours, 1, 1);
        tvSingleTourCount.setText(getString(R.string.tour_count, tourCountText));
    }

    @Override
    public void showPurchaseDialog() {
        // Shows the notes and hides the single-tour card and the text between the two offers.
        tvNotes.setVisibility(View.VISIBLE);
        rlSingleTour.setVisibility(View.GONE);
        tvOrText.setVisibility(View.GONE);
    }
}
