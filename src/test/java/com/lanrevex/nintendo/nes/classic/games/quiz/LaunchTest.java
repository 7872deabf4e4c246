/*
 * Launches the activity and checks how the game starts: the layout, billing, the loaded entries
 * and the switch from the splash screen to the menu.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2, and the README's start: launch, splash screen, main menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsSplashThenMenuAfterTwoSeconds() throws Exception {
        Play play = new Play();
        ViewGroup layout = (ViewGroup) play.launcher.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        // The content root holds the game view and, second, a banner ad.
        assertEquals(2, root.getChildCount());
        assertTrue("banner while unregistered", root.getChildAt(1) instanceof AdView);
        assertNotNull(play.launcher.getBillingManager());
        assertEquals("PIXEL KNIGHT", QuizGame.quizEntry[0].name);
        assertEquals("STONE AGE", QuizGame.quizEntry[99].name);
        // Entries 0 and 99 are filled and index 100 is left null.
        assertNull(QuizGame.quizEntry[100].name);
        assertTrue("rewarded video loaded", play.prefs().getBoolean("adLoaded"));

        assertTrue(play.game.getScreen() instanceof SplashScreen);
        long shown = System.currentTimeMillis();
        play.menu();
        // The menu must not appear before about 1.8 s of the two-second splash have passed.
        assertTrue("about 2 s", System.currentTimeMillis() - shown >= 1800);
    }
}
