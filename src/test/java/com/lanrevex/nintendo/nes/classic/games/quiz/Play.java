package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import device.GdxDriver;

/** The game as a player has it: AndroidLauncher built by Robolectric, run through the device stand-in. */
class Play {
    final AndroidLauncher launcher;
    final GdxDriver driver;
    final QuizGame game;

    Play() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        driver = new GdxDriver(launcher);
        game = (QuizGame) Gdx.app.getApplicationListener();
    }

    Preferences prefs() {
        return Gdx.app.getPreferences("LogoPrefs");
    }

    /** Runs frames until the game shows a screen of this class. */
    <T> T screen(final Class<T> type) throws Exception {
        if (!driver.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(game.getScreen());
            }
        }, 10000)) throw new AssertionError("no " + type.getSimpleName() + ", but " + game.getScreen());
        return type.cast(game.getScreen());
    }

    /** From the splash screen to the menu. */
    MainScreen menu() throws Exception {
        return screen(MainScreen.class);
    }

    /** A tap at the middle of the actor, as the screen has it. */
    void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        driver.tap(p.x, GdxDriver.HEIGHT - p.y);
    }

    boolean until(Callable<Boolean> condition) throws Exception {
        return driver.runUntil(condition, 10000);
    }

    void run(long millis) throws Exception {
        driver.run(millis);
    }
}
