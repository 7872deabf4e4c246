/*
 * Checks the popups that open with the game screen or on finishing the list, and the moving quote
 * line. Play.played stores today's date and the first-play flags, so tests that use it get no
 * first-play or daily popup; the other tests leave out or change those keys to force a popup.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import device.GdxDriver;

/** Jobs 17 to 20: More Apps on the first play, the daily bonus, the congratulations, the quote line. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Test
    public void firstPlayOpensMoreAppsOnce() throws Exception {
        // With no saved state this is the first play, so More Apps opens on level 1 and no daily
        // bonus popup is built.
        Play play = new Play();
        GameScreen g = play.level(1);
        assertEquals(GameScreen.puzzleMoreAppsState, g.state);
        assertEquals(400, play.prefs().getInteger("coinAmount"));
        assertNull("not with the daily bonus", g.dailyBonusPopup);
        play.tap(g.logoIcon);
        assertEquals("https://play.google.com/store/apps/details?id=com.logogames.logo.quiz.game", play.opened());
        play.tap(g.moreAppsPopupCloseButton);
        assertEquals(GameScreen.puzzleSolvingState, g.state);
        assertNull(g.moreAppsPopup.getStage());
    }

    @Test
    public void dailyBonusOpensOnceADayAndCollectAddsTwoHundredCoins() throws Exception {
        // Month and day 0 never match today, so the bonus opens. It then stores today's date, with
        // Calendar's zero-based month plus one.
        Play.played().putInt("month", 0).putInt("day", 0).commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        assertEquals(GameScreen.puzzleDailyBonusState, g.state);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH) + 1, play.prefs().getInteger("month"));
        assertEquals(now.get(Calendar.DATE), play.prefs().getInteger("day"));
        play.tap(g.dailyBonusOKButton);
        assertEquals(GameScreen.puzzleSolvingState, g.state);
        // Collecting adds 200 to the 400 saved, counted up over frames.
        assertTrue(play.until(() -> play.prefs().getInteger("coinAmount") == 600));

        play.tap(g.homeButton);
        // The menu is on page 0, so the third tile of the first row opens level 3.
        play.tap(play.menu().tileRow1[2]);
        GameScreen again = play.screen(GameScreen.class);
        assertEquals("once a day", GameScreen.puzzleSolvingState, again.state);
    }

    @Test
    public void solvingLevelHundredOpensCongratulationsAndWrapsToOne() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(100);
        play.solve(g);
        assertEquals(GameScreen.puzzleCongratsState, g.state);
        // Solving level 100 saves level 1 at once, before any button is tapped.
        assertEquals(1, play.prefs().getInteger("level"));
        assertEquals("passed all 100 levels!", g.congratsMessageLabel[1].getText().toString());
        play.tap(g.congratsSureButton);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quiz", play.opened());
        play.tap(g.congratsNopeButton);
        assertEquals(GameScreen.puzzleCompleteState, g.state);
        assertNull(g.congratsPopup.getStage());
        // Frames run before Next is tapped, and Next then loads entry 0.
        play.run(1500);
        play.tap(g.nextLogoButton);
        assertEquals("PIXEL KNIGHT", g.logoName);
    }

    @Test
    public void quoteScrollsOverTheBottomBar() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        Label quote = g.quoteLabel;
        assertSame(g.mainStage, quote.getStage());
        assertTrue(quote.getText().length() > 0);
        // The quote starts at x 1080, within one unit.
        assertEquals(1080, quote.getX(), 1);
        // It must move left of 1000 within 15 s of frames.
        assertTrue("it waits 10 s, then moves left", play.driver.runUntil(() -> quote.getX() < 1000, 15000));
        float x = g.skipButton.getX() + g.skipButton.getWidth() / 2;
        assertTrue("it passes over Skip", play.driver.runUntil(() -> quote.getX() < x - 10, 5000));
        float y = quote.getY() + quote.getHeight() / 2;
        assertTrue(quote.getX() + quote.getWidth() > x && y > g.skipButton.getY() && y < g.skipButton.getTop());
        // The driver's y runs from the top, so the stage y is flipped as in Play.tap. The level
        // moving from 2 to 3 shows that the tap passed through the quote to Skip.
        play.driver.tap(x, GdxDriver.HEIGHT - y);
        assertEquals("the tap reaches Skip", 3, play.prefs().getInteger("level"));
    }
}
