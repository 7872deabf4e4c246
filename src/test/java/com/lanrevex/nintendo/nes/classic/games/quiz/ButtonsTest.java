/*
 * Taps the game screen's Skip, sound, Home and Rate buttons, and the bonus offered past twenty
 * points, as a player would, then checks the saved preferences and the screen state. Each test
 * first saves a played state, so no first-play or daily popup opens, and then opens a level
 * through the menu.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 10, 11, 12 and 16: Skip, sound on and off, Home, Rate App and the 20-point bonus. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {

    @Test
    public void skipMovesToNextLevel() throws Exception {
        Play.played().commit();
        Play play = new Play();
        // Level 5 is tapped from the second row of the first menu page. Skip must move the saved
        // level to 6 and load entry 5, which is level 6 counted from zero, without marking level 5
        // solved.
        GameScreen g = play.level(5);
        play.tap(g.skipButton);
        assertEquals(6, play.prefs().getInteger("level"));
        assertEquals(QuizGame.quizEntry[5].name, g.logoName);
        assertEquals(GameScreen.puzzleSolvingState, g.state);
        assertFalse(play.prefs().getBoolean("levelSolved5"));
    }

    @Test
    public void soundButtonsTurnSoundOffAndOn() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(5);
        // The sound setting is stored as soundOff and shown by swapping which of the two buttons
        // is visible.
        play.tap(g.soundOnButton);
        assertTrue(play.prefs().getBoolean("soundOff"));
        assertTrue(g.soundOffButton.isVisible());
        assertFalse(g.soundOnButton.isVisible());
        play.tap(g.soundOffButton);
        assertFalse(play.prefs().getBoolean("soundOff"));
        assertTrue(g.soundOnButton.isVisible());
    }

    @Test
    public void soundOffIsKeptForTheNextGameScreen() throws Exception {
        // A soundOff value saved before launch must show the off button on a fresh screen.
        Play.played().putBoolean("soundOff", true).commit();
        Play play = new Play();
        GameScreen g = play.level(5);
        assertTrue(g.soundOffButton.isVisible());
        assertFalse(g.soundOnButton.isVisible());
    }

    @Test
    public void homeGoesBackToMenu() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(45);
        play.tap(g.homeButton);
        MainScreen menu = play.menu();
        // Level 45 sits on page 2 because pages hold 20 levels: (45 - 1) / 20 = 2, so Home returns
        // to that page.
        assertEquals(2, menu.pageNum);
        assertEquals(MainScreen.menuState, menu.state);
    }

    @Test
    public void rateAppOpensStorePageOnlyPastLevelSeven() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(7);
        play.tap(g.rateButton);
        // At level 7 the tap opens nothing and leaves appRated false. After skipping to level 8
        // and running a second of frames, the same button opens the store page.
        assertNull(play.opened());
        assertFalse(play.prefs().getBoolean("appRated"));
        play.tap(g.skipButton);
        play.run(1000);
        play.tap(g.rateButton);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quiz", play.opened());
        assertTrue(play.prefs().getBoolean("appRated"));
    }

    @Test
    public void bonusPastTwentyPointsAddsTwoHundredCoinsAndAsksForRating() throws Exception {
        Play.played().putInt("totalPoints", 20).commit();
        Play play = new Play();
        GameScreen g = play.level(52);
        assertEquals("MEGAVOLT", g.logoName);
        play.solve(g);
        // Waits until the bonus button has slid in, meaning a positive x and no running actions.
        assertTrue(play.until(() -> g.bonusButtonLevelComplete.getX() > 0 && !g.bonusButtonLevelComplete.hasActions()));
        play.tap(g.bonusButtonLevelComplete);
        assertEquals(GameScreen.puzzleBonusState, g.state);
        assertTrue(play.prefs().getBoolean("bonusReceived"));
        // The coin count rises over frames, so the test polls until it reaches 608: the 400 saved,
        // the 200 bonus and 8 more.
        assertTrue(play.until(() -> play.prefs().getInteger("coinAmount") == 400 + 200 + 8));
        play.tap(g.bonusRateYesButton);
        // Answering yes to the rating returns the screen to the completed state and takes the
        // popup off the stage.
        assertEquals(GameScreen.puzzleCompleteState, g.state);
        assertTrue(play.prefs().getBoolean("appRated"));
        assertEquals("https://play.google.com/store/apps/details?id=com.lanrevex.nintendo.nes.classic.games.quiz", play.opened());
        assertNull(g.bonusPopup.getStage());
    }
}
