// Stands in for Google Play Billing (com.android.billingclient:billing 4.0.0), which can't run here: there is no Play Store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Play Billing's client. It answers as for a user who has paid for nothing: it
 * connects, gives every product asked for the default price ($9.99, USD), and a purchase flow
 * ends with USER_CANCELED. Only a test's own call to {@link #setTestPurchase} makes a purchase
 * flow succeed. Answers come on the main thread, after the call returns, as Play's do.
 */
public final class BillingClient {
    private static final String DEFAULT_PRICE = "$9.99";
    private static final long DEFAULT_PRICE_MICROS = 9_990_000L;
    private static final String DEFAULT_CURRENCY = "USD";

    /** Product id to purchase token, set by tests only; each is used by one purchase flow. */
    private static final Map<String, String> testPurchases = new HashMap<>();
    /** Tokens of the purchases this stand-in has made, so acknowledging can tell them. */
    private static final Set<String> purchaseTokens = new HashSet<>();
    private static int orderCount;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * TEST ONLY: makes the next purchase flow for sku succeed with a purchase holding
     * purchaseToken (a null token clears it). No app start, setting or code path calls this.
     */
    public static void setTestPurchase(String sku, String purchaseToken) {
        synchronized (testPurchases) {
            if (purchaseToken == null) {
                testPurchases.remove(sku);
            } else {
                testPurchases.put(sku, purchaseToken);
            }
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Ready is set at once and setup always reports OK. Play Billing's client stays not ready
        // until it has bound to the Play Store service, can report an error instead, and calls
        // onBillingServiceDisconnected when the link drops; this stub never makes that call.
        ready = true;
        handler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            handler.post(() -> listener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        // Every id asked for gets details, even one the app never configured. Play Billing returns
        // only the products set up for the app, with their own titles and prices.
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.getSkuType());
                json.put("price", DEFAULT_PRICE);
                json.put("price_amount_micros", DEFAULT_PRICE_MICROS);
                json.put("price_currency_code", DEFAULT_CURRENCY);
                json.put("title", sku);
                json.put("description", "");
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * Returns OK once the flow is launched; its outcome goes to the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        // No purchase screen is shown here, unlike Play Billing. The activity is used only for its
        // package name.
        String sku = params.getSkuDetails().getSku();
        String token;
        synchronized (testPurchases) {
            token = testPurchases.remove(sku);
        }
        if (token == null) {
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        } else {
            Purchase purchase = makePurchase(activity.getPackageName(), sku, token);
            handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            handler.post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        // Only the token is checked, and nothing is stored. Play Billing records the
        // acknowledgement on its servers.
        boolean owned;
        synchronized (purchaseTokens) {
            owned = purchaseTokens.contains(params.getPurchaseToken());
        }
        BillingResult result = owned ? result(BillingResponseCode.OK, "") : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned.");
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * A purchase as Play sends it. The signature is the SHA-256 digest of the JSON, not a
     * signature by Google's key.
     */
    private static Purchase makePurchase(String packageName, String sku, String token) {
        try {
            JSONObject json = new JSONObject();
            synchronized (purchaseTokens) {
                orderCount++;
                json.put("orderId", String.format(Locale.US, "GPA.0000-0000-0000-%05d", orderCount));
                purchaseTokens.add(token);
            }
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            json.put("acknowledged", false);
            String originalJson = json.toString();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return new Purchase(originalJson, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (JSONException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready.");
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }
}
