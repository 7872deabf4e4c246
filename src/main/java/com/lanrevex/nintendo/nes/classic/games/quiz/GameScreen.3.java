package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameScreen extends BaseScreen {
    /**
     * These values are shared by every GameScreen instance because they are static. The state
     * codes 1, 2, 8 and 9 must stay distinct, since state is only ever compared with == against
     * them.
     */
    static int activeAnswerTileRow = 1;
    static int puzzleSolvingState = 1;
    static int puzzleCompleteState = 2;
    static int puzzleCongratsState = 8;
    static int puzzleBonusState = 9;

    BaseActor nextLogoButton;

    BaseActor hintButton;
    BaseActor letterButton;
    BaseActor videoButton;

    BaseActor videoCoin;

    BaseActor skipButton;
    BaseActor addButton;
    BaseActor rateButton;

    BaseActor coin;
    BaseActor coinBar;

    BaseActor[] buyButton;

    BaseActor buyPopupCloseButton;

    BaseActor congratsNopeButton;
    BaseActor congratsSureButton;

    BaseActor notEnoughCoinsOkButton;
    BaseActor notLoggedInOkButton;

    /**
     * previousState holds the state to return to when a popup closes. It is set just before a
     * popup opens and read back by the popup's close buttons.
     */
    int state, previousState;
    boolean hintOn;

    BaseActor homeButton;

    BaseActor soundOnButton;
    BaseActor soundOffButton;
    BaseActor bonusButtonLevelComplete;
    Label bonusAlertLabelLevelComplete;
    Label bonusBonusLabelLevelComplete;

    Label videoCostLabel;
    Label videoVideoLabel;
    Label videoWatchLabel;
    Label videoAdLabel;

    BaseActor unlockButton;

    /**
     * touchDown returns false throughout this class, so ClickListener never tracks the press and
     * clicked() never fires. All button work therefore happens on touch down.
     */
    private void touches() {
        unlockButton.addListener(
            new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    return false;
                }
            }
        );

        // The store page opens only while solving or on the congratulation popup, and only past
        // level 7. Tapping the button marks the app as rated both in memory and in prefs, before
        // the link is opened.
        rateButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("rate button tapped");

                    playSound(1);

                    if ( (state == puzzleSolvingState || state == puzzleCongratsState) &&
                        prefs.getInteger("level") > 7) {

                        appRated = true;
                        prefs.putBoolean("appRated", true);
                        prefs.flush();

                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.quiz");
                    }
                    return false;
                }
            }
        );

        // Whether or not an ad was ready, the adLoaded flag is cleared and every video control is
        // hidden and disabled. A second tap therefore cannot reach this handler until something
        // re-enables the button.
        videoButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);

                    System.out.println("video button tapped");

                    if (game.googleServices.hasVideoLoaded()) game.googleServices.showRewardedVideoAd();

                    // prefs is reassigned to the LogoPrefs store here, and later writes from any
                    // handler go to that store.
                    prefs = Gdx.app.getPreferences("LogoPrefs");
                    prefs.putBoolean("adLoaded", false);
                    prefs.flush();

                    videoButton.setVisible(false);

                    videoWatchLabel.setVisible(false);
                    videoVideoLabel.setVisible(false);
                    videoAdLabel.setVisible(false);

                    videoCostLabel.setVisible(false);
                    videoCoin.setVisible(false);

                    videoButton.setTouchable(Touchable.disabled);

                    return false;
                }
            }
        );

        hintButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);

                    System.out.println("hint button tapped");

                    // A hint can only be shown once hintOn is false and the puzzle is being
                    // solved.
                    if (!hintOn && state == puzzleSolvingState) {
                        // Press feedback: the button turns grey, then after 0.05 s returns to
                        // white at 0.9 alpha. The same sequence is used on the other buttons.
                        hintButton.addAction(Actions.sequence(
                            Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                        ));

                        showHint();
                    }
                    return false;
                }
            }
        );

        // Tile row 3 is excluded. The letter can be bought only while the puzzle is still being
        // solved.
        letterButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);

                    System.out.println("letter button tapped");

                    if (activeAnswerTileRow != 3 && state == puzzleSolvingState) {
                        // The hasActions check keeps rapid taps from stacking flash sequences.
                        // buyLetter still runs on every qualifying tap.
                        if (!letterButton.hasActions()) {
                            letterButton.addAction(Actions.sequence(
                                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                                    Actions.delay(0.05f),
                                    Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                            ));
                        }

                        buyLetter();
                    }
                    return false;
                }
            }
        );

        // Skip works in any state and never checks state, unlike the next button, which only acts
        // in puzzleCompleteState.
        skipButton.addListener(
            new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    skipButton.addAction(Actions.sequence(
                            Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                    ));

                    playSound(1);

                    System.out.println("skip button tapped");

                    // The level wraps after 100, so 99 becomes 100 and 100 becomes 1. The new
                    // level is flushed before the next logo is prepared, which keeps the progress
                    // saved even if later steps stop early.
                    if (prefs.getInteger("level") < 100) prefs.putInteger("level", prefs.getInteger("level") + 1);
                    else prefs.putInteger("level", 1);

                    prefs.flush();

                    // The state is forced to complete so the cleanup and next-logo steps run from
                    // the same state that the next button requires.
                    state = puzzleCompleteState;

                    cleanUpPreviousLogo();
                    prepareNextLogo();

                    return false;
                }
            }
        );

        nextLogoButton.addListener(
            new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);

                    System.out.println("next button tapped");

                    if (state == puzzleCompleteState) {
                        cleanUpPreviousLogo();
                        prepareNextLogo();
                    }
                    return false;
                }
            }
        );

        // The button is disabled and hidden before the reward flag is saved. This keeps a second
        // touch from opening the bonus popup again.
        bonusButtonLevelComplete.addListener(
                new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        System.out.println("bonus button tapped");

                        bonusButtonLevelComplete.setTouchable(Touchable.disabled);

                        bonusButtonLevelComplete.setVisible(false);

                        bonusBonusLabelLevelComplete.setVisible(false);
                        bonusAlertLabelLevelComplete.setVisible(false);

                        prefs.putBoolean("bonusReceived", true);
                        prefs.flush();

                        playSound(1);
                        // The current state is saved so that closing the bonus popup can restore
                        // it.
                        previousState = state;
                        state = puzzleBonusState;
                        showBonusPopup();

                        return false;
                    }
                }
        );

        addButton.addListener(
            new ClickListener() {
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
                    playSound(1);

                    System.out.println("add button tapped");

                    addButton.addAction(Actions.sequence(
                            Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                    ));

                    // The buy popup opens only from the solving or complete states. previousState
                    // is recorded first, so the popup's close path knows where to return. The coin
                    // bar and coin handlers follow the same rule.
                    if (state == puzzleCompleteState || state == puzzleSolvingState) {
                        previousState = state;
                        showBuyPopup();
                    }

                    return false;
                }
            }
        );

        coinBar.addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
                        coinBar.addAction(Actions.sequence(
                                Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                                Actions.delay(0.05f),
                                Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                        ));

                        playSound(1);

                        System.out.println("coinbar button tapped");

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            previousState = state;
                            showBuyPopup();
                        }

                        return false;
                    }
                }
        );

        coin.addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
                        playSound(1);

                        System.out.println("coin button tapped");

                        coin.addAction(Actions.sequence(
                                Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                                Actions.delay(0.05f),
                                Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                        ));

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            previousState = state;
                            showBuyPopup();
                        }

                        return false;
                    }
                }
        );

        // soundOff stores true when muted, so tapping the "on" button mutes the game. No click
        // sound is played here, since sound has just been turned off.
        soundOnButton.addListener(
                new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        System.out.println("sound on button tapped");

                        // Only one of the two sound buttons is visible and touchable at a time.
                        // Each handler swaps them as a pair.
                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            soundOnButton.setVisible(false);
                            soundOnButton.setTouchable(Touchable.disabled);
                            soundOffButton.setVisible(true);
                            soundOffButton.setTouchable(Touchable.enabled);

                            prefs.putBoolean("soundOff", true);
                            prefs.flush();
                        }

                        return false;
                    }
                }
        );

        soundOffButton.addListener(
                new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        System.out.println("sound off button tapped");

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            soundOffButton.setVisible(false);
                            soundOffButton.setTouchable(Touchable.disabled);
                            soundOnButton.setVisible(true);
                            soundOnButton.setTouchable(Touchable.enabled);

                            prefs.putBoolean("soundOff", false);
                            prefs.flush();
                        }

                        // The click sound plays after the toggle, so the player hears it as
                        // confirmation that sound is back on. Outside solving or complete states,
                        // it plays without changing the setting.
                        playSound(1);

                        return false;
                    }
                }
        );

        homeButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);

                    System.out.println("Home Button Tapped");
                    // A new MainScreen is built on every tap.
                    game.setScreen(new MainScreen(game));
                    return false;
                }
            }
        );
    }

    /**
     * buyButton needs at least six entries. Index n starts purchase n+1, so index 0 starts
     * initiatePurchase1.
     */
    private void buyTouches() {
        buyPopupCloseButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);
                    closeBuyPopup();
                    return false;
                }
            }
        );

        buyButton[0].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);

                        QuizGame.purchaseServices.initiatePurchase1();

                        return false;
                    }
                }
        );

        buyButton[1].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);
                        QuizGame.purchaseServices.initiatePurchase2();

                        return false;
                    }
                }
        );

        buyButton[2].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);
                        QuizGame.purchaseServices.initiatePurchase3();
                        
                        return false;
                    }
                }
        );

        buyButton[3].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);
                        QuizGame.purchaseServices.initiatePurchase4();
                        
                        return false;
                    }
                }
        );

        buyButton[4].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);
                        QuizGame.purchaseServices.initiatePurchase5();
                        
                        return false;
                    }
                }
        );

        buyButton[5].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);
                        QuizGame.purchaseServices.initiatePurchase6();
                        
                        return false;
                    }
                }
        );
    }

    private void congratsTouches() {
        // The state is restored before the popup closes, so anything the close step does sees the
        // earlier state.
        congratsNopeButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                    state = previousState;
                    playSound(1);
                    closeCongratsPopup();

                    return false;
                }
            }
        );

        congratsSureButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.quiz");

                    return false;
                }
            }
        );
    }

    private void notEnoughCoinsTouches() {
        // OK leads straight into the buy popup without touching previousState. The value saved
        // when the flow began is kept for when that popup closes.
        notEnoughCoinsOkButton.addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(1);
                        closeNotEnoughCoinsPopup();
                        showBuyPopup();

                        return false;
                    }
                }
        );
    }

    private void notLoggedInTouches() {
        notLoggedInOkButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(1);
                    // The state is restored from previousState before the not-logged-in popup is
                    // removed.
                    state = previousState;
                    closeNotLoggedInPopup();

                    return false;
                }
            }
        );
    }
}
