/*
 * Callbacks for rewarded video ads: a reward granted, an ad loaded, and an ad closed.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

public interface VideoEventListener {
    public void onRewardedEvent(String type, int amount);
    public void onRewardedVideoAdLoadedEvent();
    public void onRewardedVideoAdClosedEvent();
}
