package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads' RewardItem (see MobileAds). */
public interface RewardItem {
    String getType();
    int getAmount();
}
