/*
 * Wraps one Play Billing client for one activity and one listener. Work that needs the service
 * runs at once when connected; otherwise it waits in pendingTasks until onBillingSetupFinished
 * succeeds, and it then runs in queue order. Launches use launchPurchaseFlow, and other work uses
 * enqueue plus startConnection. Product details fetched by price queries and by purchase launches
 * are cached in skuDetailsById, so a later purchase of a queried product skips a second query.
 * Play reports purchases through onPurchasesUpdated, which passes bought ones to the listener and
 * acknowledges any that are not yet acknowledged; destroy ends the connection and clears the
 * state.
 */
package app.common2.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.common.TroubleshootingLog;
import app.common2.FileLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's wrapper around Play Billing: connects, queries prices, launches purchase flows and
 * acknowledges purchases, and tells its BillingListener the results. Work asked for before the
 * connection is up waits in a queue and runs once it is.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * A screen that shows prices and buys products.
     */
    public interface BillingListener {
        /**
         * The details (prices) of the products of a query.
         */
        void onListLoaded(List<SkuDetails> skuDetails);

        /**
         * A purchase went through; its receipt (original JSON and signature) is to be sent to the
         * server. The manager acknowledges it to Play.
         */
        void onPurchaseSuccess(Purchase purchase);

        /**
         * A purchase flow ended without a purchase; USER_CANCELED when the user backed out.
         */
        void onPurchaseFailed(int responseCode);

        /**
         * A purchase was acknowledged, so what depends on purchases is to be reloaded.
         */
        void reloadContent();
    }

    /**
     * Every failed setup, query, flow and acknowledge is written to this log with Play's code and
     * debug message.
     */
    public final FileLogger logger = new FileLogger(TroubleshootingLog.logFileName);
    public final Activity activity;
    public final BillingListener listener;
    /**
     * Built once with this object as the purchase listener and with pending purchases enabled, so
     * Play sends every purchase update to onPurchasesUpdated.
     */
    public final BillingClient billingClient;
    /**
     * Also handed every price query result; set by TourRedeemPresenter.
     */
    public SkuDetailsResponseListener priceListener;
    /**
     * connected and connecting change only in startConnection, the connection callbacks and
     * destroy; when both are false, the next startConnection opens a new connection.
     */
    public boolean connected;
    public boolean connecting;
    /**
     * Tasks waiting for a connection, in the order they were queued; the list is emptied before
     * the tasks run, and also by cancel and destroy.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Details of every product queried so far, by product id; a purchase flow needs them.
     */
    public final Map<String, SkuDetails> skuDetailsById = new HashMap<>();

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Connects unless connected or connecting; once connected the queued tasks run in order. A
     * failed setup keeps them queued for the next call.
     */
    public void startConnection() {
        // A second call while setup is under way returns here, so queued tasks run once, from the
        // first setup's callback.
        if (connected || connecting) {
            return;
        }
        connecting = true;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                connecting = false;
                // On failure connected stays false and the queue is kept; nothing retries by
                // itself, so the queue waits for the next startConnection.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    logger.log("Billing setup failed: " + result.getResponseCode() + " " + result.getDebugMessage());
                    return;
                }
                connected = true;
                // The queue is copied and cleared before running, so a task that enqueues again or
                // calls cancel does not change the list being walked.
                List<Runnable> tasks = new ArrayList<>(pendingTasks);
                pendingTasks.clear();
                for (Runnable task : tasks) {
                    task.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // After a disconnect both flags clear, so a later launchPurchaseFlow queues its
                // launch and connects again.
                connected = false;
                connecting = false;
            }
        });
    }

    /**
     * Only queues and does not connect, so pair it with startConnection, for example enqueue(new
     * BillingQueryTask(...)) followed by startConnection().
     */
    public void enqueue(Runnable task) {
        pendingTasks.add(task);
    }

    /**
     * Queries the details of the given products; needs the connection.
     */
    public void querySkuDetails(List<String> skuIds, String skuType) {
        // Unlike launchPurchaseFlow, it neither checks nor opens the connection, so it runs
        // through the queue (BillingQueryTask) or after connecting.
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
            // A null list becomes empty, so neither the cache loop nor the listeners ever see
            // null.
            List<SkuDetails> list = skuDetailsList != null ? skuDetailsList : new ArrayList<>();
            for (SkuDetails skuDetails : list) {
                // A later result for the same product id replaces the earlier one in the cache.
                skuDetailsById.put(skuDetails.getSku(), skuDetails);
            }
            // The price listener is told on an error too (with no items), so prices refresh either
            // way.
            if (priceListener != null) {
                priceListener.onSkuDetailsResponse(result, list);
            }
            // onListLoaded is called only on OK, even when the list is empty; on an error, only
            // the log and priceListener hear of it.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.onListLoaded(list);
            } else {
                logger.log("Billing price query failed: " + result.getResponseCode() + " " + result.getDebugMessage());
            }
        });
    }

    /**
     * Starts Play's purchase flow for an in-app product on the manager's activity, connecting and
     * querying its details first when needed. The outcome goes to the listener.
     */
    public void launchPurchaseFlow(String skuId) {
        // The launch runs either now or from the queue after setup, and it reads the cache at run
        // time, so details fetched in the meantime are used.
        Runnable launch = () -> {
            SkuDetails skuDetails = skuDetailsById.get(skuId);
            if (skuDetails != null) {
                launchBillingFlow(skuDetails);
                return;
            }
            // On a cache miss the product is queried as INAPP, so a subscription id that is not
            // already cached gets no details here.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(skuId)).setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                if (skuDetailsList != null) {
                    for (SkuDetails details : skuDetailsList) {
                        skuDetailsById.put(details.getSku(), details);
                    }
                }
                SkuDetails details = skuDetailsById.get(skuId);
                if (details != null) {
                    launchBillingFlow(details);
                } else {
                    int code = result.getResponseCode();
                    logger.log("Billing purchase of " + skuId + " failed, no details: " + code + " " + result.getDebugMessage());
                    // An OK reply without matching details becomes ITEM_UNAVAILABLE, so the
                    // listener never gets OK as a failure code; for example, an unknown id
                    // answered with OK and an empty list is reported as ITEM_UNAVAILABLE.
                    listener.onPurchaseFailed(code == BillingClient.BillingResponseCode.OK ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE : code);
                }
            });
        };
        // The task is queued before connecting: if setup is already under way, startConnection
        // returns and the task runs from that setup's callback.
        if (connected) {
            launch.run();
        } else {
            enqueue(launch);
            startConnection();
        }
    }

    public void launchBillingFlow(SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        // Only a failure to show the flow is reported here; the purchase outcome arrives later in
        // onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            logger.log("Billing flow for " + skuDetails.getSku() + " failed: " + result.getResponseCode() + " " + result.getDebugMessage());
            listener.onPurchaseFailed(result.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code, USER_CANCELED included, goes to onPurchaseFailed once for the whole
        // update; an OK reply with a null list passes OK itself as the code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            logger.log("Billing purchase ended: " + result.getResponseCode() + " " + result.getDebugMessage());
            listener.onPurchaseFailed(result.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // A pending purchase (paid later, e.g. in cash) is not granted until Play reports it
            // purchased.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                logger.log("Billing purchase pending: " + purchase.getOrderId());
                continue;
            }
            // Already-acknowledged purchases reach onPurchaseSuccess as well; they only skip the
            // acknowledge call.
            listener.onPurchaseSuccess(purchase);
            if (!purchase.isAcknowledged()) {
                acknowledge(purchase);
            }
        }
    }

    /**
     * Acknowledges a purchase to Play (one left unacknowledged for three days is refunded).
     */
    public void acknowledge(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        // reloadContent is called only after Play confirms the acknowledge; a failed acknowledge
        // is logged and not retried here.
        billingClient.acknowledgePurchase(params, result -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                listener.reloadContent();
            } else {
                logger.log("Billing acknowledge of " + purchase.getOrderId() + " failed: " + result.getResponseCode() + " " + result.getDebugMessage());
            }
        });
    }

    /**
     * Drops the queued work, so a purchase flow still waiting for the connection does not start.
     */
    public void cancel() {
        // The connection and its flags are untouched, so a setup in progress still completes and
        // sets connected.
        pendingTasks.clear();
    }

    public void destroy() {
        pendingTasks.clear();
        // Clearing priceListener stops a query answered after destroy from reaching it, but the
        // final listener is still told.
        priceListener = null;
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        // The flags are cleared whether or not the client was ready.
        connected = false;
        connecting = false;
    }
}
