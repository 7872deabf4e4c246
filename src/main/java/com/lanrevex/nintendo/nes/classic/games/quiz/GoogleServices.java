/*
 * Contract for loading, showing and listening to rewarded video ads.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

public interface GoogleServices {
    public boolean hasVideoLoaded();
    public void loadRewardedVideoAd();
    public void setVideoEventListener(VideoEventListener videoEventListener);
    public void showRewardedVideoAd();
}
