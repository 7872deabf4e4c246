/*
 * Builds a game screen for each level from 1 to 100 and checks that its tiles can spell the
 * entry's name.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** logolist.csv: each of the 100 levels opens with its art and can be spelled with its 14 tiles. */
@RunWith(RobolectricTestRunner.class)
public class LogoListTest {

    @Test
    public void everyEntryCanBeSolvedWithItsTiles() throws Exception {
        Play.played().commit();
        Play play = new Play();
        play.menu();
        for (int level = 1; level <= 100; level++) {
            play.prefs().putInteger("level", level).flush();
            GameScreen g = new GameScreen(play.game);
            String name = QuizGame.quizEntry[level - 1].name;
            StringBuilder tiles = new StringBuilder();
            for (Tile t : g.tile) tiles.append(t.tileLetter);
            // Spaces are dropped, and each tile used is replaced by '-', so a repeated letter
            // needs a tile of its own, as for the two A's of QUASAR.
            for (char c : name.replace(" ", "").toCharArray()) {
                int at = tiles.indexOf(String.valueOf(c));
                assertTrue(name + " lacks " + c + " in " + tiles, at >= 0);
                tiles.setCharAt(at, '-');
            }
            // Each screen is disposed before the next one is built.
            g.dispose();
        }
    }
}
