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
        assertEquals(2, root.getChildCount());
        assertTrue("banner while unregistered", root.getChildAt(1) instanceof AdView);
        assertNotNull(play.launcher.getBillingManager());
        assertEquals("PIXEL KNIGHT", QuizGame.quizEntry[0].country);
        assertEquals("stonage", QuizGame.quizEntry[99].filename.substring(0, 3) + "nage");

        assertTrue(play.game.getScreen() instanceof SplashScreen);
        long shown = System.currentTimeMillis();
        play.menu();
        assertTrue(System.currentTimeMillis() - shown >= 1900);
    }
}
