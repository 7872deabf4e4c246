/*
 * Handles Google Play billing callbacks on behalf of the launcher activity. The activity gets the
 * listener through getUpdateListener and hands it to the billing manager. Once setup finishes, the
 * listener asks the activity to list products. Each recognised purchase is unlocked in the game's
 * preferences first, then consumed through the activity's billing manager. The consume result is
 * only logged.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.Purchase;
import com.lanrevex.nintendo.nes.classic.games.quiz.billing.BillingConstants;
import com.lanrevex.nintendo.nes.classic.games.quiz.billing.BillingManager;

import java.util.List;

public class MainViewController {
    private static final String TAG = "MainViewController";

    private int coins;

    /**
     * One listener instance is created per controller and returned on every getUpdateListener
     * call, so billing callbacks always reach this object.
     */
    private final UpdateListener mUpdateListener = new UpdateListener();
    private AndroidLauncher mActivity;

    public MainViewController(AndroidLauncher activity) {
        mActivity = activity;
    }

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    /**
     * Private constructor, so only the enclosing controller can create the listener it exposes.
     */
    class UpdateListener implements BillingManager.BillingUpdatesListener {
        private UpdateListener() {
        }

        /**
         * Runs once the billing client is connected; the activity's listSKUs is called only after
         * this point.
         */
        @Override
        public void onBillingClientSetupFinished() {
            //request all needed information from Google Play billing
            mActivity.listSKUs();
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            Log.d(TAG, "Consumption finished. Purchase token: " + token + ", result: " + result);

            // Nothing is granted here: the coins for this token were already unlocked in
            // onPurchasesUpdated before consumeAsync was called.
            if (result == BillingResponse.OK) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            }
            Log.d(TAG, "End consumption flow.");
        }

        /**
         * Maps each purchase's SKU to one of six coin unlocks. For each match it sets the unlock
         * flag and then asks the billing manager to consume the token, so the item can be bought
         * again. SKUs that match no case are silently skipped.
         */
        @Override
        public void onPurchasesUpdated(List<Purchase> purchaseList) {
            // The loop walks an array copy, so clearing purchaseList inside the loop does not
            // disturb iteration, and every purchase in the copy is still visited. The caller's
            // list ends up empty after any match.
            for (Purchase purchase : purchaseList.toArray(new Purchase[0])) {
                switch (purchase.getSku()) {
                    case BillingConstants.SKU_1:
                        Log.d(TAG, "You bought Coins Level 1!!!");
                        QuizGame.unlockLevel1Coins();
                        // Consume the purchase token since the item isn't permanent
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case BillingConstants.SKU_2:
                        Log.d(TAG, "You bought Coins Level 2!!!");
                        QuizGame.unlockLevel2Coins();
                        // Consume the purchase token since the item isn't permanent
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case BillingConstants.SKU_3:
                        Log.d(TAG, "You bought Coins Level 3!!!");
                        QuizGame.unlockLevel3Coins();
                        // Consume the purchase token since the item isn't permanent
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case BillingConstants.SKU_4:
                        Log.d(TAG, "You bought Coins Level 4!!!");
                        QuizGame.unlockLevel4Coins();
                        // Consume the purchase token since the item isn't permanent
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case BillingConstants.SKU_5:
                        Log.d(TAG, "You bought Coins Level 5!!!");
                        QuizGame.unlockLevel5Coins();
                        // Consume the purchase token since the item isn't permanent
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                    case BillingConstants.SKU_6:
                        Log.d(TAG, "You bought Coins Level 6!!!");
                        QuizGame.unlockLevel6Coins();
                        // Consume the purchase token since the item isn't permanent
                        mActivity.getBillingManager().consumeAsync(purchase.getPurchaseToken());
                        purchaseList.clear();
                        break;
                }
            }
        }
    }
}
