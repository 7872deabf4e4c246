/*
 * Checks the rewarded-video path: once a video has loaded, the video button shows and can be
 * touched. Tapping it pays 25 coins, taking the saved amount and the label from 400 to 425.
 * Afterwards the next video loads and the button shows again.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: a loaded rewarded video shows the video button; a watched one gives 25 coins. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void watchedVideoGivesTwentyFiveCoins() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        assertTrue(play.until(() -> g.videoButton.isVisible() && g.videoButton.getTouchable() == Touchable.enabled));
        assertTrue(g.videoWatchLabel.isVisible());

        play.tap(g.videoButton);
        assertTrue(play.until(() -> play.prefs().getInteger("coinAmount") == 425));
        assertTrue(play.until(() -> g.coinAmountLabel.getText().toString().equals("425")));
        assertTrue("the next video is loaded", play.until(() -> g.videoButton.isVisible()));
    }
}
