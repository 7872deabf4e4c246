package com.android.billingclient.api;

/** Stand-in for the Play Billing Library's interface of the same name (see BillingClient). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int billingResponseCode);
}
