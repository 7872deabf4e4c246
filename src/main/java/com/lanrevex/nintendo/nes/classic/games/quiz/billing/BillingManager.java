/*
 * Wraps a billing client for in-app purchases on behalf of one activity and one updates listener.
 * The constructor builds the client with this object as its purchase listener and starts
 * connecting at once. The setup answer is kept as a response code, and only a successful answer is
 * passed on to the listener. Purchases pushed by the service and purchases pulled by
 * queryPurchases both go through onPurchasesUpdated, so failed or null results are dropped the
 * same way on both paths. Consumption results are relayed with the token first, and destroy ends
 * the connection.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Keeps the connection to the billing service: it connects when built, starts purchase flows,
 * asks for product details, consumes purchases and hands every purchase to its listener.
 */
public class BillingManager implements PurchasesUpdatedListener {
    private static final String TAG = "BillingManager";

    /**
     * Response code while the billing service has not yet answered the connection.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    private final BillingClient mBillingClient;
    /**
     * Holds -1 until the setup callback arrives, then whatever code the service answered, whether
     * successful or not, so callers can tell a pending setup from a failed one.
     */
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    /**
     * Told when setup has finished, when a purchase token is consumed and of every purchase.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();
        void onConsumeFinished(String token, int result);
        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public BillingManager(Activity activity, final BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).build();

        Log.d(TAG, "Starting setup.");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                mBillingClientResponseCode = billingResponseCode;
                // A failed setup is only recorded in the response code; the listener is told
                // nothing.
                if (billingResponseCode == BillingResponse.OK) {
                    mBillingUpdatesListener.onBillingClientSetupFinished();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
        // A non-OK code, such as a cancelled flow, and a null list both end in the log. The
        // listener gets only successful non-null lists, which may still be empty.
        if (resultCode == BillingResponse.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else {
            Log.i(TAG, "onPurchasesUpdated() got no purchase, resultCode: " + resultCode);
        }
    }

    /**
     * The outcome does not come back here; it arrives later through onPurchasesUpdated above.
     */
    public void initiatePurchaseFlow(String skuId, String billingType) {
        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                .setSku(skuId).setType(billingType).build();
        mBillingClient.launchBillingFlow(mActivity, purchaseParams);
    }

    /**
     * Results go straight to the caller's listener, not to the updates listener.
     */
    public void querySkuDetailsAsync(String itemType, List<String> skuList,
                                     SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(itemType).build();
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    public void consumeAsync(String purchaseToken) {
        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String token) {
                // The client reports the code and then the token; the listener takes the token and
                // then the code, so the order is swapped here.
                mBillingUpdatesListener.onConsumeFinished(token, responseCode);
            }
        });
    }

    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    /**
     * Hands the purchases made and not yet consumed to the listener.
     */
    public void queryPurchases() {
        // Reads the stored purchases of one-time products only, synchronously, and routes them
        // through onPurchasesUpdated so they get the same checks as pushed purchases;
        // subscriptions are not queried.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        onPurchasesUpdated(result.getResponseCode(), result.getPurchasesList());
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        mBillingClient.endConnection();
    }
}
