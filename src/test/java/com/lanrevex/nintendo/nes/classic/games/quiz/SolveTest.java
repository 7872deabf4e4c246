/*
 * Drives the quiz's solving screen through the Play helper. Tapped letter tiles fill answer slots
 * and can be taken back. A right answer completes the level, pays points and coins, and makes the
 * unplayed tiles explode. A wrong one only tints the answer area, a three-word name can be
 * spelled, and a solved level pays nothing again. Each test commits Play.played() before building
 * its Play.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: letter tiles into the answer slots, taking a letter back, checking full rows. */
@RunWith(RobolectricTestRunner.class)
public class SolveTest {

    @Test
    public void tilesFillSlotsAndRightAnswerSolvesLevel() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(1);
        assertEquals("PIXEL", g.logoNameWord1);
        assertEquals("KNIGHT", g.logoNameWord2);

        // Tapping the X tile puts X in row 1's first slot and counts one active slot. Its letter
        // texture is kept so the test can later check that taking the letter back frees it.
        Actor x = play.tileWith(g, 'X');
        play.tap(x);
        assertEquals('X', g.answerTileRow1[0].tileLetter);
        Texture letter = g.answerTileRow1[0].tileLetterImage.region.getTexture();
        assertEquals(1, GameScreen.activeAnswerTileNum);
        // 300 ms of frames lets the tile's fade-out end.
        play.run(300);
        assertEquals("the tile has left", 0, x.getColor().a, 0.01f);
        // Tapping the filled slot's image takes the letter back, while the empty-slot texture
        // stays live and the tile shows again.
        play.tap(g.answerTileRow1[0].tileImage);
        assertFalse(g.answerTileRow1[0].hasLetter);
        assertEquals("the letter's texture is freed", 0, letter.getTextureObjectHandle());
        assertNotEquals("the empty one is kept", 0, g.answerTileRow1[0].tileLetterImage.region.getTexture().getTextureObjectHandle());
        assertEquals(0, GameScreen.activeAnswerTileNum);
        assertEquals("the tile is back", 1, x.getColor().a, 0.01f);

        play.solve(g);
        assertEquals(GameScreen.puzzleCompleteState, g.state);
        List<BaseActor> pieces = new ArrayList<>();
        for (Actor a : g.mainStage.getActors()) {
            if (a instanceof BaseActor && String.valueOf(((BaseActor) a).region.getTexture()).contains("tile_exploding")) pieces.add((BaseActor) a);
        }
        // The exploding pieces are found by their texture name: 3 unplayed tiles times 8 pieces
        // gives 24.
        assertEquals("8 pieces for each unplayed tile", 3 * 8, pieces.size());
        assertTrue(play.prefs().getBoolean("levelSolved1"));
        assertEquals(2, play.prefs().getInteger("level"));
        assertEquals(1, play.prefs().getInteger("totalPoints"));
        // 411 is the 400 that an unpaid solve leaves (see solvedLevelPaysNoCoinsAgain) plus 11.
        // The coins arrive over time, so the test waits with play.until.
        assertTrue(play.until(() -> play.prefs().getInteger("coinAmount") == 411));
        assertEquals("411", g.coinAmountLabel.getText().toString());
        assertTrue(g.logoImageB.isVisible());
        assertTrue(play.until(() -> g.tile[13].tileImage.getScaleX() == 0));
        assertTrue(play.until(() -> pieces.stream().allMatch(piece -> piece.getStage() == null)));
        for (BaseActor piece : pieces) assertEquals("a piece's texture is freed with it", 0, piece.region.getTexture().getTextureObjectHandle());

        play.tap(g.nextLogoButton);
        assertEquals(GameScreen.puzzleSolvingState, g.state);
        assertEquals("ROCKET", g.logoNameWord1);
        assertEquals("2/100", g.levelLabel.getText().toString());
    }

    @Test
    public void wrongAnswerTintsAnswerAreaAndKeepsLevel() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(3);
        assertEquals("CAVE DIVER", g.logoName);
        // DIVERCAVE fills all nine slots with the two words swapped, so the answer is wrong and
        // the state stays solving.
        for (char c : "DIVERCAVE".toCharArray()) play.tap(play.tileWith(g, c));
        assertEquals(GameScreen.puzzleSolvingState, g.state);
        assertEquals(3, GameScreen.activeAnswerTileRow);
        play.run(400);
        assertEquals(new Color(1f, 0.4f, 0, 1), g.backgroundAnswerArea.getColor());
        assertEquals(3, play.prefs().getInteger("level"));
        assertFalse(play.prefs().getBoolean("levelSolved3"));
    }

    @Test
    public void threeWordNameOfFourteenLettersCanBeSpelled() throws Exception {
        Play.played().commit();
        Play play = new Play();
        play.menu();
        QuizGame.quizEntry[1].name = "CASTLE OF STORMS";
        GameScreen g = play.level(2);
        // The test relies on level 2 reading quizEntry[1]. The words after the first are joined
        // with @, and the 14 letters are 6 in CASTLE and 8 in OF and STORMS.
        assertEquals("OF@STORMS", g.logoNameWord2);
        play.solve(g);
        assertEquals(GameScreen.puzzleCompleteState, g.state);
    }

    @Test
    public void solvedLevelPaysNoCoinsAgain() throws Exception {
        Play.played().putBoolean("levelSolved4", true).putInt("totalPoints", 5).commit();
        Play play = new Play();
        GameScreen g = play.level(4);
        assertTrue(g.logoPreviouslySolved.isVisible());
        play.solve(g);
        assertEquals(GameScreen.puzzleCompleteState, g.state);
        // A second solve of level 4 still moves the saved level to 5, but totalPoints stays 5 and
        // 3 s of frames leave the coins at 400.
        assertEquals(5, play.prefs().getInteger("level"));
        assertEquals(5, play.prefs().getInteger("totalPoints"));
        play.run(3000);
        assertEquals(400, play.prefs().getInteger("coinAmount"));
    }
}
