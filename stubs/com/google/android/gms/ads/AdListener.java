package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: no registry here serves the ads SDK, and no ad
 * service is reached. See AdView.
 */
public abstract class AdListener {
    /**
     * The only callback here; the SDK's AdListener also has failure, open and close ones.
     */
    public void onAdLoaded() {
    }
}
