/*
 * Checks spending coins on a hint and on a letter, starting from the 400 coins of a played state.
 * Each test reads the saved coinAmount and the answer tiles after its taps. When the balance is
 * below a price, the not-enough-coins popup opens and nothing is charged or placed.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 8 and 9: a hint for 80 coins, a letter for 25, and the popups when coins run short. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    @Test
    public void hintCostsEightyCoinsAndShowsClue() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        play.tap(g.hintButton);
        // 400 - 80 = 320, saved and shown at once.
        assertEquals(320, play.prefs().getInteger("coinAmount"));
        assertEquals("320", g.coinAmountLabel.getText().toString());
        assertEquals("Hint: " + QuizGame.quizEntry[1].clue, g.hintLabel.getText().toString());
        // A second hint on the same level costs nothing and changes nothing.
        play.tap(g.hintButton);
        assertEquals("one hint a level", 320, play.prefs().getInteger("coinAmount"));
    }

    @Test
    public void tooFewCoinsOpenNotEnoughPopupWhoseOkOpensBuyPopup() throws Exception {
        // 79 is one coin short of the hint price.
        Play.played().putInt("coinAmount", 79).commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        play.tap(g.hintButton);
        assertEquals(GameScreen.puzzleNotEnoughCoinsState, g.state);
        assertEquals(79, play.prefs().getInteger("coinAmount"));
        assertFalse(g.hintOn);
        // OK on the not-enough popup swaps it for the buy popup, and closing that popup goes back
        // to solving.
        play.tap(g.notEnoughCoinsOkButton);
        assertEquals(GameScreen.puzzleBuyingState, g.state);
        assertNull(g.notEnoughCoinsPopup.getStage());
        assertNotNull(g.buyPopup.getStage());
        play.tap(g.buyPopupCloseButton);
        assertEquals(GameScreen.puzzleSolvingState, g.state);
        assertNull(g.buyPopup.getStage());
    }

    @Test
    public void letterCostsTwentyFiveCoinsAndIsFixedInPlace() throws Exception {
        Play.played().commit();
        Play play = new Play();
        // Level 51 is QUASAR, which fills six slots of the first answer row; 400 - 25 = 375.
        GameScreen g = play.level(51);
        assertEquals("QUASAR", g.logoName);
        play.tap(g.letterButton);
        assertEquals(375, play.prefs().getInteger("coinAmount"));
        AnswerTile bought = null;
        // Exactly one slot may hold a letter after the purchase, and it must be the right letter
        // for its position.
        for (int i = 0; i < 6; i++) {
            if (g.answerTileRow1[i].hasLetter) {
                assertNull("one letter", bought);
                bought = g.answerTileRow1[i];
                assertEquals("QUASAR".charAt(i), bought.tileLetter);
            }
        }
        assertTrue(bought.letterBought);
        // Tapping the bought letter's slot must leave the letter in place.
        play.tap(bought.tileImage);
        assertTrue("a bought letter stays", bought.hasLetter);
    }

    @Test
    public void boughtLetterTakesATileNotYetPlayed() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(51);
        // The letter bought afterwards must land in the fifth slot, the second A. It must take a
        // tile other than the one the first A came from, and it must finish the word.
        for (char c : "QUAS".toCharArray()) play.tap(play.tileWith(g, c));
        play.tap(g.answerTileRow1[5].tileImage);
        play.tap(play.tileWith(g, 'R'));
        play.tap(g.letterButton);
        assertTrue(g.answerTileRow1[4].letterBought);
        assertNotEquals("the other A", g.answerTileRow1[2].originalPosition, g.answerTileRow1[4].originalPosition);
        assertEquals(GameScreen.puzzleCompleteState, g.state);
    }

    @Test
    public void tooFewCoinsForLetterPlacesNothing() throws Exception {
        // 24 is one coin short of a letter. The message names the letter, and no slot is filled.
        Play.played().putInt("coinAmount", 24).commit();
        Play play = new Play();
        GameScreen g = play.level(51);
        play.tap(g.letterButton);
        assertEquals(GameScreen.puzzleNotEnoughCoinsState, g.state);
        assertEquals("to buy a letter.", g.notEnoughCoinsMessage[1].getText().toString());
        assertEquals(24, play.prefs().getInteger("coinAmount"));
        for (int i = 0; i < 6; i++) assertFalse(g.answerTileRow1[i].hasLetter);
    }
}
