package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import java.util.Random;

public class GameScreen extends BaseScreen
{
    static int puzzleMoreAppsState = 12;

    int state;
    int previousState;
    BaseActor whiteBackground;

    Label quoteLabel;
    private void updateQuote()
    {
        // A fresh Random is built on every call, so consecutive quotes are independent and the
        // same quote can repeat back to back.
        Random r = new Random();
        // nextInt(36) yields 0..35, and the +1 shifts it to 1..36 to match the branch numbers
        // below.
        int randNum = r.nextInt(36)+1;

        // randNum is uniform over 1..36 and every value has a branch, so a label text is always
        // set; adding a quote means raising the nextInt bound to the new count, or the last
        // entries never show.
        if (randNum==1)
            quoteLabel.setText("Now You're Cooking");
        else if (randNum==2)
            quoteLabel.setText("Keep It Real");
        else if (randNum==3)
            quoteLabel.setText("You're Halfway There");
        else if (randNum==4)
            quoteLabel.setText("You Got The Hang Of It");
        else if (randNum==5)
            quoteLabel.setText("You're Rocking Now");
        else if (randNum==6)
            quoteLabel.setText("You're Doing Awesome");
        else if (randNum==7)
            quoteLabel.setText("You Can Do It");
        else if (randNum==8)
            quoteLabel.setText("You're Smokin' Now");
        else if (randNum==9)
            quoteLabel.setText("No Pain, No Gain");
        else if (randNum==10)
            quoteLabel.setText("In The Zone");
        else if (randNum==11)
            quoteLabel.setText("You've Got Grit");
        else if (randNum==12)
            quoteLabel.setText("Good Things Take Time");
        else if (randNum==13)
            quoteLabel.setText("Never Doubt Your Instincts");
        else if (randNum==14)
            quoteLabel.setText("Short And Sweet");
        else if (randNum==15)
            quoteLabel.setText("Everything Is A Choice");
        else if (randNum==16)
            quoteLabel.setText("Count Your Lucky Stars");
        else if (randNum==17)
            quoteLabel.setText("Keep It Together");
        else if (randNum==18)
            quoteLabel.setText("Free Your Mind");
        else if (randNum==19)
            quoteLabel.setText("It's All Or Nothing");
        else if (randNum==20)
            quoteLabel.setText("It's All Good");
        else if (randNum==21)
            quoteLabel.setText("That's Just Bananas");
        else if (randNum==22)
            quoteLabel.setText("Think Then Tap");
        else if (randNum==23)
            quoteLabel.setText("Reach For It");
        else if (randNum==24)
            quoteLabel.setText("Keep It Simple");
        else if (randNum==25)
            quoteLabel.setText("Easy Come, Easy Go");
        else if (randNum==26)
            quoteLabel.setText("One At A Time");
        else if (randNum==27)
            quoteLabel.setText("Because You Can");
        else if (randNum==28)
            quoteLabel.setText("Hold That Thought");
        else if (randNum==29)
            quoteLabel.setText("Knock On Wood");
        else if (randNum==30)
            quoteLabel.setText("Roll With It");
        else if (randNum==31)
            quoteLabel.setText("Hang In There");
        else if (randNum==32)
            quoteLabel.setText("Push Your Boundaries");
        else if (randNum==33)
            quoteLabel.setText("Never. Give. Up.");
        else if (randNum==34)
            quoteLabel.setText("Stay Humble");
        else if (randNum==35)
            quoteLabel.setText("How Beautiful Is That");
        else if (randNum==36)
            quoteLabel.setText("Make It Happen");
    }

    BaseActor nintiesIcon;
    BaseActor logoIcon;

    BaseActor moreAppsPopup;
    BaseActor moreAppsPopupCloseButton;
    Label moreAppsPopupCloseLabel;


    @Override
    public boolean keyDown(int keycode)
    {
        return false;
    }

    BaseActor bonusPopup;
    Label bonusPopupLabel;
    BaseActor bonusRateYesButton;
    Label bonusRateYesLabel;
    BaseActor bonusRateNoButton;
    Label bonusRateNoLabel;
    Label bonusMessageLabel[];

    private void showBonusPopup()
    {
        System.out.println("entering bonus popup");

        // The animation starts from the stored balance before the 200 coins are added; the stored
        // value is only raised by the timer one second later, so reading coinAmount here gives the
        // pre-bonus figure.
        showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
        // Crediting is delayed one second so the counter animation can run before the saved
        // balance changes; the coins are granted as soon as the popup opens, whichever button is
        // later pressed.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                incrementCoinAmount(200);
            }
        }, 1);
        showAddedCoins(200);

        // Each popup builds a new overlay actor with its own texture and keeps it in the shared
        // whiteBackground field; if two popups were open at once, the first overlay would lose its
        // reference and never be removed or disposed.
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        // fadeOut(0) forces alpha to zero at once, so the following color action tweens the
        // overlay from transparent up to 40% white over 0.4 seconds.
        whiteBackground.addAction( Actions.fadeOut(0) );
        whiteBackground.addAction( Actions.color(new Color(1,1,1,0.4f), 0.4f ));


        bonusPopup = new BaseActor();
        bonusPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        // Centres the panel horizontally and puts its middle at 60% of the world height.
        bonusPopup.setPosition(viewport.getWorldWidth()/2f - bonusPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - bonusPopup.getHeight()/2f);
        mainStage.addActor(bonusPopup);

        bonusPopupLabel = new Label("BONUS", levelOverWhiteStyle);
        bonusPopupLabel.setPosition(viewport.getWorldWidth()/2f - bonusPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
        bonusPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusPopupLabel);

        bonusRateNoButton = new BaseActor();
        bonusRateNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        bonusRateNoButton.setPosition(viewport.getWorldWidth()*0.3f - bonusRateNoButton.getWidth()/2f, viewport.getWorldHeight()*0.35f);
        mainStage.addActor(bonusRateNoButton);

        bonusRateNoLabel = new Label("NO", buttonWhiteStyle);
        // Centres the label on its button; for a 200x80 button at (100,300) and a 60x30 label, the
        // label goes to (170,325).
        bonusRateNoLabel.setPosition(bonusRateNoButton.getX()+bonusRateNoButton.getWidth()/2f - bonusRateNoLabel.getWidth()/2f, bonusRateNoButton.getY()+bonusRateNoButton.getHeight()/2f - bonusRateNoLabel.getHeight()/2f);
        bonusRateNoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusRateNoLabel);

        bonusRateYesButton = new BaseActor();
        bonusRateYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
        bonusRateYesButton.setPosition(viewport.getWorldWidth()*0.7f - bonusRateYesButton.getWidth()/2f, viewport.getWorldHeight()*0.35f);
        mainStage.addActor(bonusRateYesButton);

        bonusRateYesLabel = new Label("SURE!", buttonWhiteStyle);
        bonusRateYesLabel.setPosition(bonusRateYesButton.getX()+bonusRateYesButton.getWidth()/2f - bonusRateYesLabel.getWidth()/2f, bonusRateYesButton.getY()+bonusRateYesButton.getHeight()/2f - bonusRateYesLabel.getHeight()/2f);
        bonusRateYesLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusRateYesLabel);

        // Exactly five lines are created here, and closeBonusPopup removes indices 0..4, so the
        // count must match in both places.
        bonusMessageLabel = new Label[5];
        bonusMessageLabel[0] = new Label("200 bonus coins awarded!", messagePopupStyle);
        bonusMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[0].getWidth()/2f, viewport.getWorldHeight()*0.65f);
        bonusMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[0]);

        bonusMessageLabel[1] = new Label("Having fun yet?", messagePopupStyle);
        bonusMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[1].getWidth()/2f, viewport.getWorldHeight()*0.59f);
        bonusMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[1]);

        bonusMessageLabel[2] = new Label("A great review or rating", messagePopupStyle);
        bonusMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[2].getWidth()/2f, viewport.getWorldHeight()*0.55f);
        bonusMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[2]);

        bonusMessageLabel[3] = new Label("would be highly appreciated!", messagePopupStyle);
        bonusMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[3].getWidth()/2f, viewport.getWorldHeight()*0.51f);
        bonusMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[3]);

        bonusMessageLabel[4] = new Label("Thanks for your support!", messagePopupStyle);
        bonusMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[4].getWidth()/2f, viewport.getWorldHeight()*0.47f);
        bonusMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[4]);

        bonusTouches();
    }

    /**
     * Listeners are attached only after the buttons exist; both buttons restore the state saved
     * before the popup and then tear it down.
     */
    private void bonusTouches()
    {
        System.out.println("Activating Bonus Touches");
        bonusRateYesButton.addListener(
                new ClickListener()
                {
                    // Returning false from touchDown means the listener does not claim the touch,
                    // so no later touchUp or drag events reach this ClickListener; the work is
                    // therefore all done on press.
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        state = previousState;
                        // The flag is flushed before the store page opens, so it is already
                        // persisted if the app is sent to the background.
                        prefs.putBoolean("appRated", true);
                        prefs.flush();
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.lanrevex.nintendo.nes.classic.games.quiz");
                        closeBonusPopup();
                        playSound(1);
                        return false;
                    }
                });

        bonusRateNoButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event,  float x, float y, int pointer, int button)
                    {
                        state = previousState;
                        closeBonusPopup();
                        playSound(1);
                        return false;
                    }
                });
    }

    /**
     * Each textured actor is removed from the stage before its texture is disposed, so the stage
     * never draws a freed texture. Labels share their styles' fonts and are only removed. This
     * must run at most once per show call, since a second call would dispose the same textures
     * again.
     */
    private void closeBonusPopup()
    {
        for (int i=0;i<5;i++)
            bonusMessageLabel[i].remove();

        bonusPopup.remove();
        bonusPopup.region.getTexture().dispose();
        bonusRateNoButton.remove();
        bonusRateNoButton.region.getTexture().dispose();
        bonusRateYesButton.remove();
        bonusRateYesButton.region.getTexture().dispose();
        bonusPopupLabel.remove();

        bonusRateNoLabel.remove();
        bonusRateYesLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

    BaseActor dailyBonusPopup;
    Label dailyBonusPopupLabel;
    BaseActor dailyBonusOKButton;
    Label dailyBonusOKLabel;
    Label dailyBonusMessageLabel[];

    /**
     * Unlike the rate popup, the 200 coins here are granted only when COLLECT is pressed, in
     * closeDailyBonusPopup.
     */
    private void showDailyBonusPopup()
    {
        System.out.println("entering bonus popup");

        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        // Same fade-in as the rate popup: alpha set to zero, then tweened to 0.4.
        whiteBackground.addAction( Actions.fadeOut(0) );
        whiteBackground.addAction( Actions.color(new Color(1,1,1,0.4f), 0.4f ));

        dailyBonusPopup = new BaseActor();
        dailyBonusPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        dailyBonusPopup.setPosition(viewport.getWorldWidth()/2f - dailyBonusPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - dailyBonusPopup.getHeight()/2f);
        mainStage.addActor(dailyBonusPopup);

        dailyBonusPopupLabel = new Label("BONUS", levelOverWhiteStyle);
        dailyBonusPopupLabel.setPosition(viewport.getWorldWidth()/2f - dailyBonusPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
        dailyBonusPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusPopupLabel);

        dailyBonusOKButton = new BaseActor();
        dailyBonusOKButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_large.png")));
        dailyBonusOKButton.setPosition(viewport.getWorldWidth()*0.5f - dailyBonusOKButton.getWidth()/2f, viewport.getWorldHeight()*0.32f);
        mainStage.addActor(dailyBonusOKButton);

        dailyBonusOKLabel = new Label("COLLECT!", buttonWhiteStyle);
        dailyBonusOKLabel.setPosition(dailyBonusOKButton.getX()+dailyBonusOKButton.getWidth()/2f - dailyBonusOKLabel.getWidth()/2f, dailyBonusOKButton.getY()+dailyBonusOKButton.getHeight()/2f - dailyBonusOKLabel.getHeight()/2f);
        dailyBonusOKLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusOKLabel);


        // Five lines, matching the 0..4 loop in closeDailyBonusPopup.
        dailyBonusMessageLabel = new Label[5];
        dailyBonusMessageLabel[0] = new Label("Collect your daily reward!", messagePopupStyle);
        dailyBonusMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[0].getWidth()/2f, viewport.getWorldHeight()*0.65f);
        dailyBonusMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[0]);

        dailyBonusMessageLabel[1] = new Label("Play everyday to get", messagePopupStyle);
        dailyBonusMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[1].getWidth()/2f, viewport.getWorldHeight()*0.59f);
        dailyBonusMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[1]);

        dailyBonusMessageLabel[2] = new Label("free coins that you can use", messagePopupStyle);
        dailyBonusMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[2].getWidth()/2f, viewport.getWorldHeight()*0.55f);
        dailyBonusMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[2]);

        dailyBonusMessageLabel[3] = new Label("to buy hints and letters.", messagePopupStyle);
        dailyBonusMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[3].getWidth()/2f, viewport.getWorldHeight()*0.51f);
        dailyBonusMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[3]);

        dailyBonusMessageLabel[4] = new Label("Thanks for playing!", messagePopupStyle);
        dailyBonusMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[4].getWidth()/2f, viewport.getWorldHeight()*0.47f);
        dailyBonusMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[4]);

        System.out.println("Play Sound");
        playSound(11);
        dailyBonusTouches();
    }

    private void dailyBonusTouches()
    {
        System.out.println("Activating Bonus Touches");
        dailyBonusOKButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        // previousState is not set by showDailyBonusPopup itself, so this restores
                        // whatever value the field already holds.
                        state = previousState;
                        closeDailyBonusPopup();
                        playSound(1);
                        return false;
                    }
                });
    }

    private void closeDailyBonusPopup()
    {
        // The animation and the delayed credit are started before the actors are torn down; the
        // stored balance rises one second after COLLECT.
        showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                incrementCoinAmount(200);
            }
        }, 1);
        showAddedCoins(200);

        for (int i=0;i<5;i++)
            dailyBonusMessageLabel[i].remove();

        dailyBonusPopup.remove();
        dailyBonusPopup.region.getTexture().dispose();
        dailyBonusOKButton.remove();
        dailyBonusOKButton.region.getTexture().dispose();
        dailyBonusPopupLabel.remove();

        dailyBonusOKLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

    /**
     * This popup saves the current state and switches to puzzleMoreAppsState; closeMoreAppsPopup
     * restores it. Opening it while another popup has already overwritten previousState would lose
     * the earlier state.
     */
    private void showMoreAppsPopup()
    {
        System.out.println("entering more apps");

        previousState = state;
        state = puzzleMoreAppsState;

        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction( Actions.fadeOut(0) );
        // This overlay fades to 60% white, darker than the 40% used by the bonus popups.
        whiteBackground.addAction( Actions.color(new Color(1,1,1,0.6f), 0.4f ));

        moreAppsPopup = new BaseActor();
        moreAppsPopup.setTexture(new Texture(Gdx.files.internal("popups/moreapps_logoquiz.png")));
        moreAppsPopup.setPosition(viewport.getWorldWidth()/2f - moreAppsPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - moreAppsPopup.getHeight()/2f);
        mainStage.addActor(moreAppsPopup);

        moreAppsPopupCloseButton = new BaseActor();
        moreAppsPopupCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // The close button sits below the panel: its centre is at 60% of the world height minus
        // 0.6 of the panel height.
        moreAppsPopupCloseButton.setPosition(viewport.getWorldWidth()/2f - moreAppsPopupCloseButton.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - moreAppsPopupCloseButton.getHeight()/2f - moreAppsPopup.getHeight()*0.6f);
        mainStage.addActor(moreAppsPopupCloseButton);
        moreAppsPopupCloseLabel = new Label("CLOSE", buttonWhiteStyle);
        // The 0.54 factor shifts the label slightly left of true centre relative to the button's
        // 0.5.
        moreAppsPopupCloseLabel.setPosition(viewport.getWorldWidth()/2f - moreAppsPopupCloseLabel.getWidth()*0.54f, viewport.getWorldHeight()*0.6f - moreAppsPopup.getHeight()*0.6f - moreAppsPopupCloseLabel.getHeight()/2f);
        moreAppsPopupCloseLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(moreAppsPopupCloseLabel);

        logoIcon = new BaseActor();
        logoIcon.setTexture(new Texture(Gdx.files.internal("popups/logoquiz_3d_512.png")));
        // The two icons are placed by fixed world-height fractions, 0.33 and 0.62, and not
        // relative to the panel, so changing the panel texture size does not move them.
        logoIcon.setPosition(viewport.getWorldWidth()/2f - logoIcon.getWidth()/2, viewport.getWorldHeight()*0.33f);
        mainStage.addActor(logoIcon);

        nintiesIcon = new BaseActor();
        nintiesIcon.setTexture(new Texture(Gdx.files.internal("popups/90s_quiz_3d.png")));
        nintiesIcon.setPosition(viewport.getWorldWidth()/2f - nintiesIcon.getWidth()/2, viewport.getWorldHeight()*0.62f);
        mainStage.addActor(nintiesIcon);



        // Icon listeners open store pages but leave the popup open; only the close button restores
        // the state and frees the textures.
        moreAppsPopupCloseButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        playSound(1);
                        closeMoreAppsPopup();

                        return false;
                    }
                });
        logoIcon.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        playSound(1);
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.logogames.logo.quiz.game");
                        return false;
                    }
                });
        nintiesIcon.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        playSound(1);
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=nineties.quiz.pub.trivia.questions.games");
                        return false;
                    }
                });
    }

    /**
     * Textures are disposed right after each actor is removed; the label has no own texture and is
     * only removed.
     */
    private void closeMoreAppsPopup()
    {
        state = previousState;

        moreAppsPopup.remove();
        moreAppsPopup.region.getTexture().dispose();
        moreAppsPopupCloseButton.remove();
        moreAppsPopupCloseButton.region.getTexture().dispose();
        moreAppsPopupCloseLabel.remove();

        logoIcon.remove();
        logoIcon.region.getTexture().dispose();
        nintiesIcon.remove();
        nintiesIcon.region.getTexture().dispose();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

}
