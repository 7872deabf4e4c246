/*
 * Checks the main menu: its pages of 20 level tiles, the level tile that opens a game, the More
 * Apps and Reset popups, and how logos are drawn on their tiles. Saved state is written before
 * launch with Play.saved, and results are read from the menu's fields and the preferences. Turning
 * a page rewrites the saved level, so page and level move together.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 3 to 6: the menu's page of levels, a level tile, More Apps and Reset. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void showsSavedLevelsPageWithChecksAndTurnsPages() throws Exception {
        // Level 47 puts the menu on page 2, which holds levels 41 to 60. Level 42 is the second
        // tile there, so of the two checks tested only its check shows.
        Play.saved().putInt("level", 47).putBoolean("levelSolved42", true).putInt("totalPoints", 3).commit();
        Play play = new Play();
        MainScreen menu = play.menu();
        assertEquals(2, menu.pageNum);
        assertEquals("You've Solved 3 Games", menu.scoreLabel.getText().toString());
        assertTrue(menu.tileRow1Check[1].isVisible());
        assertFalse(menu.tileRow1Check[0].isVisible());
        assertTrue(menu.prevButton.isVisible() && menu.nextButton.isVisible());

        play.tap(menu.nextButton);
        assertEquals(3, menu.pageNum);
        // Page 3 holds levels 61 to 80, where the second tile's check is hidden again.
        assertFalse(menu.tileRow1Check[1].isVisible());
        play.tap(menu.nextButton);
        assertEquals(4, menu.pageNum);
        assertFalse("no page after the last", menu.nextButton.isVisible());
        play.tap(menu.prevButton);
        play.tap(menu.prevButton);
        play.tap(menu.prevButton);
        assertEquals(1, menu.pageNum);
        // The saved level keeps its place on the page. 47 is the seventh tile of page 2, so page 1
        // gives 20 + 7 = 27 and page 0 gives 7.
        assertEquals(27, play.prefs().getInteger("level"));
        play.tap(menu.prevButton);
        assertEquals(0, menu.pageNum);
        assertEquals(7, play.prefs().getInteger("level"));
        assertFalse("no page before the first", menu.prevButton.isVisible());
    }

    @Test
    public void lastLevelOfAPageIsShownOnThatPage() throws Exception {
        // Level 20 is the last tile of page 0, since (20 - 1) / 20 = 0 and not 1.
        Play.saved().putInt("level", 20).commit();
        Play play = new Play();
        MainScreen menu = play.menu();
        assertEquals(0, menu.pageNum);
        assertFalse(menu.prevButton.isVisible());
        play.tap(menu.nextButton);
        play.tap(menu.nextButton);
        play.tap(menu.nextButton);
        assertEquals(3, menu.pageNum);
        assertTrue(menu.nextButton.isVisible());
        play.tap(menu.nextButton);
        assertEquals(4, menu.pageNum);
        // Page 4 keeps the twentieth place: 80 + 20 = 100, the last level.
        assertEquals(100, play.prefs().getInteger("level"));
    }

    @Test
    public void levelTileOpensGameScreenOnThatLevel() throws Exception {
        Play.saved().putInt("level", 27).commit();
        Play play = new Play();
        MainScreen menu = play.menu();
        // The second tile of the second row on page 1 is that page's sixth level: 20 + 6 = 26,
        // which is entry index 25.
        play.tap(menu.tileRow2[1]);
        GameScreen game = play.screen(GameScreen.class);
        assertEquals(26, play.prefs().getInteger("level"));
        assertEquals(QuizGame.quizEntry[25].name, game.logoName);
        assertEquals("26/100", game.levelLabel.getText().toString());
        BaseActor[][] left = {menu.tileRow2, menu.tileRow3Logo, menu.tileRow4Check, menu.tileRow5};
        // A handle of 0 shows that the fourth tile texture of each of these rows was freed when
        // the menu was left.
        for (BaseActor[] row : left) assertEquals("the menu's textures are freed", 0, row[3].region.getTexture().getTextureObjectHandle());
    }

    @Test
    public void moreAppsPopupOpensStoreLinksAndCloses() throws Exception {
        Play play = new Play();
        MainScreen menu = play.menu();
        play.tap(menu.moreAppsButton);
        assertEquals(MainScreen.moreAppsState, menu.state);
        play.tap(menu.tileRow1[0]);
        // A tile tapped under the open popup must not leave the menu.
        assertEquals("tiles wait while the popup is open", MainScreen.class, play.game.getScreen().getClass());
        play.tap(menu.logoIcon);
        // Each icon opens its own store page; opened() reads the next started activity.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.firstapp", play.opened());
        play.tap(menu.nintiesIcon);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.secondapp", play.opened());
        play.tap(menu.moreAppsPopupCloseButton);
        assertEquals(MainScreen.menuState, menu.state);
        assertNull(menu.moreAppsPopup.getStage());
    }

    @Test
    public void resetPopupSetsLevelOneAndKeepsCoins() throws Exception {
        Play.saved().putInt("level", 47).putInt("coinAmount", 123).commit();
        Play play = new Play();
        MainScreen menu = play.menu();
        play.tap(menu.resetButton);
        assertEquals(MainScreen.resetState, menu.state);
        // The third line of the message shows the saved coin count.
        assertEquals("Your coin count of 123", menu.resetMessageLabel[2].getText().toString());
        play.tap(menu.resetNoButton);
        assertEquals(MainScreen.menuState, menu.state);
        // No leaves the saved level as it was.
        assertEquals(47, play.prefs().getInteger("level"));

        play.tap(menu.resetButton);
        play.tap(menu.resetYesButton);
        assertEquals(MainScreen.menuState, menu.state);
        assertNull(menu.resetPopup.getStage());
        assertEquals(1, play.prefs().getInteger("level"));
        // Yes sets the level to 1 but keeps the coins.
        assertEquals(123, play.prefs().getInteger("coinAmount"));
    }

    @Test
    public void logosAreDrawnAtAThirdOfTheirSizeOnTheirTilesAndOverlayUnseen() throws Exception {
        Play play = new Play();
        MainScreen menu = play.menu();
        // Keyed by region object, and each BaseActor owns its own region; a region drawn twice
        // keeps only its last draw.
        final Map<TextureRegion, float[]> drawn = new IdentityHashMap<>();
        // Records, for each region drawn through this overload, its place, its drawn size with
        // scale applied and its alpha. BaseActor.draw sets the batch colour just before this call,
        // so getColor().a is the actor's alpha times parentAlpha.
        SpriteBatch screen = new SpriteBatch() {
            @Override
            public void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
                             float height, float scaleX, float scaleY, float rotation) {
                drawn.put(region, new float[] {x, y, width * scaleX, height * scaleY, getColor().a});
            }
        };
        screen.begin();
        menu.mainStage.getRoot().draw(screen, 1);
        screen.end();

        float[] logo = drawn.get(menu.tileRow3Logo[2].region);
        float[] tile = drawn.get(menu.tileRow3[2].region);
        // A logo 480 wide drawn at scale 0.3 is 144 wide.
        assertEquals(480 * 0.3f, logo[2], 0.01f);
        // The logo's box must lie strictly inside its tile's box on both axes.
        assertTrue(logo[0] > tile[0] && logo[0] + logo[2] < tile[0] + tile[2]);
        assertTrue(logo[1] > tile[1] && logo[1] + logo[3] < tile[1] + tile[3]);
        assertEquals(1, logo[4], 0.01f);
        // The overlay is drawn, but with alpha 0.
        assertEquals("the white overlay waits unseen", 0, drawn.get(menu.whiteBackground.region)[4], 0.01f);
    }
}
