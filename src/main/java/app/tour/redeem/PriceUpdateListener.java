/*
 * Receives the Play Billing price query started by TourRedeemPresenter.loadBillingPrices. For each
 * returned SKU it copies the price onto matching tour buttons of the given driving tab, stores the
 * formatted and numeric price in Prefs for matching buttons and bundles, and records the currency
 * code. After the whole list it posts ToggleFlag(true) on the EventBus.
 */
package app.tour.redeem;

import com.evvitra.guide.app.App;
import com.evvitra.guide.data.local.Prefs;
import com.evvitra.guide.model.DrivingTab;
import com.evvitra.guide.model.TourBundle;
import com.evvitra.guide.model.TourButton;

import app.analytics.EventBus;
import app.analytics.ToggleFlag;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Objects;

public final class PriceUpdateListener implements SkuDetailsResponseListener {
    public final TourRedeemPresenter presenter;
    public final DrivingTab drivingTab;

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List skuDetailsList) {
        TourRedeemPresenter presenter = this.presenter;
        DrivingTab drivingTab = this.drivingTab;
        Objects.requireNonNull(presenter);
        for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
            for (TourButton button : drivingTab.getTourButtons()) {
                if (skuDetails.getSku().equals(button.getPurchaseId())) {
                    button.setPrice(skuDetails.getPrice());
                    // Stored per SKU; the numeric price below divides micros by 1E06, so 1990000
                    // becomes "1.99" and 2000000 becomes "2.0".
                    Prefs.getPrefs().setPrice(skuDetails.getSku(), skuDetails.getPrice());
                    // Price is delivered in micros
                    Prefs.getPrefs().setActualPrice(skuDetails.getSku(), String.valueOf(skuDetails.getPriceAmountMicros() / 1E06));
                }
            }
            List<TourBundle> bundleList = App.getAppContent().getBundleList();
            if (bundleList != null) {
                for (TourBundle bundle : bundleList) {
                    // Bundles only get stored prices; no bundle object is updated here.
                    if (skuDetails.getSku().equals(bundle.getPurchaseId())) {
                        Prefs.getPrefs().setPrice(skuDetails.getSku(), skuDetails.getPrice());
                        Prefs.getPrefs().setActualPrice(skuDetails.getSku(), String.valueOf(skuDetails.getPriceAmountMicros() / 1E06));
                    }
                }
            }
            // Written once per SKU, so the last SKU in the list sets the stored currency code.
            Prefs.getPrefs().setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
        }
        EventBus.postEvent(new ToggleFlag(true));
    }

    public PriceUpdateListener(TourRedeemPresenter presenter, DrivingTab drivingTab) {
        this.presenter = presenter;
        this.drivingTab = drivingTab;
    }
}
