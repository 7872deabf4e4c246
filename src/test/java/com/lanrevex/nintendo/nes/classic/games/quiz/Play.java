package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Calendar;
import java.util.concurrent.Callable;

import device.GdxDriver;

/**
 * The game as a player has it: AndroidLauncher built by Robolectric, run through the device
 * stand-in, with taps at the actors' places.
 */
class Play {
    final AndroidLauncher launcher;
    final GdxDriver driver;
    final QuizGame game;

    Play() {
        // setup() takes the activity through creation to resume, which starts the game.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // a browser, so that the game's store links open
        ShadowPackageManager packages = shadowOf(launcher.getPackageManager());
        // Any activity with an https VIEW filter lets the store links resolve. The name is only a
        // label.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        // The driver needs the launcher's game already running, so it is built last.
        driver = new GdxDriver(launcher);
        game = (QuizGame) Gdx.app.getApplicationListener();
    }

    /** The game's saved state before the launch. */
    static SharedPreferences.Editor saved() {
        // This must be the same "LogoPrefs" file that prefs() reads. Commit before new Play() for
        // the launch to see it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LogoPrefs", Context.MODE_PRIVATE).edit();
    }

    /** Saved state past the first play and today's bonus, so that no popup opens with the game screen. */
    static SharedPreferences.Editor played() {
        // Calendar.MONTH counts from 0 while the saved month counts from 1. Saving today's date
        // marks the daily bonus as given.
        Calendar now = Calendar.getInstance();
        return saved().putBoolean("firstPlay", true).putInt("coinAmount", 400)
                .putBoolean("firstPlayShowMoreApps", true)
                .putInt("month", now.get(Calendar.MONTH) + 1).putInt("day", now.get(Calendar.DATE));
    }

    Preferences prefs() {
        return Gdx.app.getPreferences("LogoPrefs");
    }

    /** Runs frames until the game shows a screen of this class. */
    <T> T screen(Class<T> type) throws Exception {
        if (!until(() -> type.isInstance(game.getScreen()))) {
            throw new AssertionError("no " + type.getSimpleName() + ", but " + game.getScreen());
        }
        return type.cast(game.getScreen());
    }

    /** From the splash screen to the menu. */
    MainScreen menu() throws Exception {
        return screen(MainScreen.class);
    }

    /** The menu, then the tile of the saved level, then the game screen. */
    GameScreen level(int level) throws Exception {
        // The level is written before the menu opens, so the menu shows that level's page.
        saved().putInt("level", level).commit();
        MainScreen menu = menu();
        // A page is five rows of four tiles. Level 27 gives k = 6, which is rows[1][2].
        int k = (level - 1) % 20;
        BaseActor[][] rows = {menu.tileRow1, menu.tileRow2, menu.tileRow3, menu.tileRow4, menu.tileRow5};
        tap(rows[k / 4][k % 4]);
        return screen(GameScreen.class);
    }

    /** Taps the unplayed letter tiles that spell the entry. */
    void solve(GameScreen g) {
        // An '@' has no tile and is skipped.
        for (char c : (g.logoNameWord1 + g.logoNameWord2).toCharArray()) {
            if (c != '@') tap(tileWith(g, c));
        }
    }

    Actor tileWith(GameScreen g, char letter) {
        for (Tile t : g.tile) {
            // Played tiles are passed over, so a repeated letter takes the next free tile.
            if (t.tileLetter == letter && !t.tilePlayed) return t.tileImage;
        }
        throw new AssertionError("no tile " + letter);
    }

    /** A tap at the middle of the actor, as the screen has it. */
    void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // The driver takes screen coordinates with y counting down from the top, while stage y
        // counts up.
        driver.tap(p.x, GdxDriver.HEIGHT - p.y);
    }

    /** The address of the page last opened, or null. */
    String opened() {
        // Each call takes the intent off the queue, so it returns only pages opened since the last
        // call.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    boolean until(Callable<Boolean> condition) throws Exception {
        // This returns false if the condition is still unmet after 10 s of game time.
        return driver.runUntil(condition, 10000);
    }

    void run(long millis) throws Exception {
        driver.run(millis);
    }
}
