/*
 * Splash screen that shows a full-screen background and a logo that fades out. After two seconds
 * it switches to either the game screen or the main screen, depending on the stored "gameMode"
 * flag. A background thread does the timing, and the screen change is posted back to the render
 * thread.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SplashScreen extends BaseScreen {
    BaseActor background;
    BaseActor funQuizzes;

    public SplashScreen(QuizGame g) {
        super(g);
    }

    /**
     * Both textures were created in create, so dispose must only run after create.
     */
    public void dispose() {
        background.region.getTexture().dispose();
        funQuizzes.region.getTexture().dispose();
    }

    public void create() {

        background = new BaseActor();
        background.setTexture(new Texture(Gdx.files.internal("misc/main_screen_bk.png")));
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        mainStage.addActor(background);

        funQuizzes = new BaseActor();
        funQuizzes.setTexture( new Texture( Gdx.files.internal("misc/lanrevex.png")));
        // Centres the logo horizontally and places its vertical middle at 12% of the world height.
        funQuizzes.setPosition(0.5f *(viewport.getWorldWidth() -funQuizzes.getWidth()), 0.12f*viewport.getWorldHeight() - funQuizzes.getHeight() / 2 );
        mainStage.addActor(funQuizzes);

        // The 1.75 s delay plus the 0.25 s fade ends at 2.0 s, the same moment the thread switches
        // screens.
        funQuizzes.addAction(Actions.sequence(Actions.delay(1.75f), Actions.fadeOut(0.25f)));

        // Wait two seconds, then switch screens on the render thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                while (true) {
                    // The loop spins on the clock, with an empty branch, until 2000 ms have
                    // passed.
                    if ((System.currentTimeMillis() - start) < 2000) {
                    } else {
                        // setScreen is posted through postRunnable so that it runs on the libGDX
                        // render thread, not on this worker thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (prefs.getBoolean("gameMode")) {
                                    game.setScreen(new GameScreen(game));
                                }
                                else {
                                    game.setScreen(new MainScreen(game));
                                }
                            }
                        });
                        // Returning ends the loop and the thread after posting the switch once.
                        return;
                    }
                }
            }
        });

        thread.start();
    }

    public void update(float dt) {
    }
}
