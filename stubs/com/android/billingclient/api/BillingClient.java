package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Play Billing Library's BillingClient, which no registry here serves. It plays
 * the store's side in memory: no product has details and every purchase flow ends unpaid, unless
 * a test's own call (setSkuDetailsForTest, setPurchaseForTest) has set them. Like the service, it
 * answers later on the main thread, never inside the call.
 */
public class BillingClient {

    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final List<SkuDetails> storeSkuDetails = new ArrayList<SkuDetails>();
    private static final List<String> paidSkus = new ArrayList<String>();
    private static int tokenCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final List<Purchase> ownedPurchases = new ArrayList<Purchase>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test only: the products the store knows, replacing any set before (none: the store has none). */
    public static void setSkuDetailsForTest(SkuDetails... details) {
        storeSkuDetails.clear();
        storeSkuDetails.addAll(Arrays.asList(details));
    }

    /** Test only: the next purchase flow for this product is paid for. */
    public static void setPurchaseForTest(String sku) {
        paidSkus.add(sku);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No check here; the library's build() throws when no listener was set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always OK; the real client can report an unavailable service or a later
                // disconnect.
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    /** Answers that have not arrived yet are dropped. */
    public void endConnection() {
        handler.removeCallbacksAndMessages(null);
    }

    public int launchBillingFlow(Activity activity, final BillingFlowParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (paidSkus.remove(params.getSku())) {
                    tokenCount++;
                    Purchase purchase = new Purchase(params.getSku(), "token" + tokenCount);
                    ownedPurchases.add(purchase);
                    List<Purchase> purchases = new ArrayList<Purchase>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(BillingResponse.OK, purchases);
                } else {
                    listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    /** The purchases made and not yet consumed, as the store's cache holds them. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // skuType is ignored and every unconsumed purchase is returned; the real client filters by
        // type.
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>(ownedPurchases));
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> found = new ArrayList<SkuDetails>();
                for (SkuDetails details : storeSkuDetails) {
                    if (params.getSkusList().contains(details.getSku())) {
                        found.add(details);
                    }
                }
                responseListener.onSkuDetailsResponse(BillingResponse.OK, found);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int result = BillingResponse.ITEM_NOT_OWNED;
                for (Purchase purchase : ownedPurchases) {
                    if (purchase.getPurchaseToken().equals(purchaseToken)) {
                        ownedPurchases.remove(purchase);
                        result = BillingResponse.OK;
                        break;
                    }
                }
                consumeListener.onConsumeResponse(result, purchaseToken);
            }
        });
    }
}
