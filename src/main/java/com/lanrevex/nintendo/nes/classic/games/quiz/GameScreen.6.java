package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

// Bottom button bar setup, the rotating quote label, and the coin-award animations for the quiz screen.
public class GameScreen extends BaseScreen {

    BaseActor coin;
    Label coinAmountLabel;
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;
    String logoNameWord1;
    String logoNameWord2;
    BaseActor skipButton, nextLogoButton, bonusButtonLevelComplete;
    Label skipSkipLabel, skipLogoLabel, nextLabel, logoLabel, bonusBonusLabelLevelComplete, bonusAlertLabelLevelComplete;
    BaseActor letterButton, letterCoin;
    Label letterBuyLabel, letterLetterLabel, letterCostLabel, adsLabel, videoAdLabel, videoVideoLabel;
    BaseActor hintButton, hintCoin;
    Label hintBuyLabel, hintHintLabel, hintCostLabel;
    BaseActor rateButton, unlockButton, videoButton, videoCoin;
    Label rateRateLabel, rateAppLabel, noLabel, videoCostLabel, videoWatchLabel;


    Label quoteLabel;


    /**
     * Builds the bottom bar. Every button is placed at a fraction of the world size, centred on
     * that fraction by subtracting half its width. Its labels sit at fixed fractions of the button
     * height (0.55 for the upper line, 0.25 for the lower). Labels are untouchable, so taps land
     * on the button actor beneath them.
     */
    private void showBottomBar() {
        // button backgrounds

        // Ad button

        unlockButton = new BaseActor();
        unlockButton.setTexture(new Texture(Gdx.files.internal("buttons/red_button.png")));
        unlockButton.setPosition(viewport.getWorldWidth() * 0.100f - unlockButton.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(unlockButton);

        noLabel = new Label("No", buttonSmallStyle);
        noLabel.setPosition(viewport.getWorldWidth() * 0.095f - noLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + unlockButton.getHeight() * 0.55f);
        noLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(noLabel);

        adsLabel = new Label("Ads!", buttonSmallStyle);
        adsLabel.setPosition(viewport.getWorldWidth() * 0.095f - adsLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + unlockButton.getHeight() * 0.25f);
        adsLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(adsLabel);

        // The ad and video buttons share the slot at 0.100 of the width. Both start hidden, so
        // neither covers the other until one is shown.
        unlockButton.setVisible(false);
        noLabel.setVisible(false);
        adsLabel.setVisible(false);

        // Video button

        videoButton = new BaseActor();
        videoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        videoButton.setPosition(viewport.getWorldWidth() * 0.100f - videoButton.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(videoButton);

        videoWatchLabel = new Label("View", buttonSmallStyle);
        videoWatchLabel.setPosition(viewport.getWorldWidth() * 0.100f - videoWatchLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + videoButton.getHeight() * 0.55f);
        videoWatchLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(videoWatchLabel);

        videoVideoLabel = new Label("Video", buttonSmallStyle);
        videoVideoLabel.setPosition(viewport.getWorldWidth() * 0.100f - videoVideoLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + videoButton.getHeight() * 0.32f);
        videoVideoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(videoVideoLabel);

        videoAdLabel = new Label("Ad", buttonSmallStyle);
        videoAdLabel.setPosition(viewport.getWorldWidth() * 0.100f - videoAdLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + videoButton.getHeight() * 0.09f);
        videoAdLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(videoAdLabel);

        videoCostLabel = new Label(" Earn 25", buttonSmallStyle);
        videoCostLabel.setPosition(viewport.getWorldWidth() * 0.075f - videoCostLabel.getWidth() / 2, viewport.getWorldHeight() * 0.139f + videoButton.getHeight() * 0.91f);
        videoCostLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(videoCostLabel);

        videoCoin = new BaseActor();
        videoCoin.setTexture(new Texture(Gdx.files.internal("misc/small_coin.png")));
        videoCoin.setPosition(viewport.getWorldWidth() * 0.165f, viewport.getWorldHeight() * 0.14f + videoButton.getHeight() * 0.92f);
        mainStage.addActor(videoCoin);

        videoButton.setVisible(false);
        videoCostLabel.setVisible(false);
        videoWatchLabel.setVisible(false);
        videoAdLabel.setVisible(false);
        videoVideoLabel.setVisible(false);
        videoCoin.setVisible(false);

        videoButton.setTouchable(Touchable.disabled);

        // Hint button

        hintButton = new BaseActor();
        hintButton.setTexture(new Texture(Gdx.files.internal("buttons/blue_button.png")));
        hintButton.setPosition(viewport.getWorldWidth() * 0.300f - hintButton.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(hintButton);

        hintBuyLabel = new Label("Buy", buttonSmallStyle);
        hintBuyLabel.setPosition(viewport.getWorldWidth() * 0.295f - hintBuyLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + hintButton.getHeight() * 0.55f);
        hintBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(hintBuyLabel);

        hintHintLabel = new Label("Hint", buttonSmallStyle);
        hintHintLabel.setPosition(viewport.getWorldWidth() * 0.295f - hintHintLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + hintButton.getHeight() * 0.25f);
        hintHintLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(hintHintLabel);

        hintCostLabel = new Label("x 80", buttonSmallStyle);
        hintCostLabel.setPosition(viewport.getWorldWidth() * 0.320f - hintCostLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + hintButton.getHeight() * 0.91f);
        hintCostLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(hintCostLabel);

        hintCoin = new BaseActor();
        hintCoin.setTexture(new Texture(Gdx.files.internal("misc/small_coin.png")));
        hintCoin.setPosition(viewport.getWorldWidth() * 0.230f, viewport.getWorldHeight() * 0.14f + hintButton.getHeight() * 0.92f);
        mainStage.addActor(hintCoin);

        // Letter button

        letterButton = new BaseActor();
        letterButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        letterButton.setPosition(viewport.getWorldWidth() * 0.500f - letterButton.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(letterButton);

        letterBuyLabel = new Label("Buy", buttonSmallStyle);
        letterBuyLabel.setPosition(viewport.getWorldWidth() * 0.495f - letterBuyLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + letterButton.getHeight() * 0.55f);
        letterBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(letterBuyLabel);

        letterLetterLabel = new Label("Letter", buttonSmallStyle);
        letterLetterLabel.setPosition(viewport.getWorldWidth() * 0.495f - letterLetterLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + letterButton.getHeight() * 0.25f);
        letterLetterLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(letterLetterLabel);

        letterCostLabel = new Label("x 25", buttonSmallStyle);
        letterCostLabel.setPosition(viewport.getWorldWidth() * 0.514f - letterCostLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + hintButton.getHeight() * 0.91f);
        letterCostLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(letterCostLabel);

        letterCoin = new BaseActor();
        letterCoin.setTexture(new Texture(Gdx.files.internal("misc/small_coin.png")));
        letterCoin.setPosition(viewport.getWorldWidth() * 0.425f, viewport.getWorldHeight() * 0.14f + letterButton.getHeight() * 0.92f);
        mainStage.addActor(letterCoin);

        // Rate button

        rateButton = new BaseActor();
        rateButton.setTexture(new Texture(Gdx.files.internal("buttons/blue_button.png")));
        rateButton.setPosition(viewport.getWorldWidth() * 0.700f - rateButton.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(rateButton);

        rateRateLabel = new Label("Rate", buttonSmallStyle);
        rateRateLabel.setPosition(viewport.getWorldWidth() * 0.695f - rateRateLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + rateButton.getHeight() * 0.55f);
        rateRateLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(rateRateLabel);

        rateAppLabel = new Label("App", buttonSmallStyle);
        rateAppLabel.setPosition(viewport.getWorldWidth() * 0.695f - rateAppLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + rateButton.getHeight() * 0.25f);
        rateAppLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(rateAppLabel);

        // Skip button

        skipButton = new BaseActor();
        skipButton.setTexture(new Texture(Gdx.files.internal("buttons/new_yellow_button.png")));
        skipButton.setPosition(viewport.getWorldWidth() * 0.900f - skipButton.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(skipButton);

        skipSkipLabel = new Label("Skip", buttonSmallStyle);
        skipSkipLabel.setPosition(viewport.getWorldWidth() * 0.895f - skipSkipLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + skipButton.getHeight() * 0.55f);
        skipSkipLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(skipSkipLabel);

        skipLogoLabel = new Label("Game", buttonSmallStyle);
        skipLogoLabel.setPosition(viewport.getWorldWidth() * 0.895f - skipLogoLabel.getWidth() / 2, viewport.getWorldHeight() * 0.14f + skipButton.getHeight() * 0.25f);
        skipLogoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(skipLogoLabel);

        // Next button

        nextLogoButton = new BaseActor();
        nextLogoButton.setTexture(new Texture(Gdx.files.internal("buttons/next_logo_button.png")));
        nextLogoButton.setPosition(viewport.getWorldWidth() * 0.77f - nextLogoButton.getWidth() / 2, viewport.getWorldHeight() * 0.14f);
        mainStage.addActor(nextLogoButton);
        // A zero-length fade leaves the button fully transparent. Touch is disabled separately
        // below, because an actor with zero alpha still receives input.
        nextLogoButton.addAction(Actions.fadeOut(0));
        nextLogoButton.setTouchable(Touchable.disabled);

        nextLabel = new Label("NEXT", nextButtonWhiteStyle);
        nextLabel.setPosition(nextLogoButton.getX() + nextLogoButton.getWidth() / 2 - nextLabel.getWidth() / 2, viewport.getWorldHeight() * 0.138f + nextLogoButton.getHeight() * 0.50f);
        nextLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(nextLabel);
        // Starts transparent, like the button, so all three can be faded in together.
        nextLabel.addAction(Actions.fadeOut(0));

        logoLabel = new Label("GAME", nextButtonWhiteStyle);
        logoLabel.setPosition(nextLogoButton.getX() + nextLogoButton.getWidth() / 2 - logoLabel.getWidth() / 2, viewport.getWorldHeight() * 0.092f + nextLogoButton.getHeight() * 0.50f);
        logoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(logoLabel);
        logoLabel.addAction(Actions.fadeOut(0));

        // bonus button level complete
        bonusButtonLevelComplete = new BaseActor();
        bonusButtonLevelComplete.setTexture(new Texture(Gdx.files.internal("buttons/green_button.png")));
        bonusButtonLevelComplete.setPosition(viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, viewport.getWorldHeight() * 0.135f);
        mainStage.addActor(bonusButtonLevelComplete);
        bonusButtonLevelComplete.setTouchable(Touchable.disabled);

        bonusBonusLabelLevelComplete = new Label("Tap", buttonSmallStyle);
        bonusBonusLabelLevelComplete.setPosition(viewport.getWorldWidth() * 0.445f - bonusBonusLabelLevelComplete.getWidth() / 2, viewport.getWorldHeight() * 0.135f + bonusButtonLevelComplete.getHeight() * 0.55f);
        bonusBonusLabelLevelComplete.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusBonusLabelLevelComplete);

        bonusAlertLabelLevelComplete = new Label("Me!", buttonSmallStyle);
        bonusAlertLabelLevelComplete.setPosition(viewport.getWorldWidth() * 0.445f - bonusAlertLabelLevelComplete.getWidth() / 2, viewport.getWorldHeight() * 0.135f + bonusButtonLevelComplete.getHeight() * 0.25f);
        bonusAlertLabelLevelComplete.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusAlertLabelLevelComplete);


        // Duration-zero moves park the bonus button left of the screen. The button ends at x =
        // 0.45W - w/2 - (0.45W + w/2) = -w, just past the left edge. Both labels shift by the same
        // button-based amount, so they keep their place on it.
        bonusButtonLevelComplete.addAction(Actions.moveBy(0 - viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, 0, 0));
        // Uses the button's width rather than the label's, so the label moves exactly as far as
        // the button.
        bonusBonusLabelLevelComplete.addAction(Actions.moveBy(0 - viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, 0, 0));
        bonusAlertLabelLevelComplete.addAction(Actions.moveBy(0 - viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, 0, 0));


    }


    private void initQuoteLabel() {
        quoteLabel = new Label("Never Doubt Your Instincts", buttonSmallYellowStyle);
        // Starts at x = world width, just beyond the right edge, so the first scroll enters from
        // off-screen.
        quoteLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.100f + hintButton.getHeight() * 0.97f);

        updateQuote();


        mainStage.addActor(quoteLabel);

        // One cycle takes 20 s: a 10 s pause, a 10 s scroll left by (world width + label width),
        // then an instant jump back. For example, with W = 800 and a 200-wide label, it moves 1000
        // units and ends fully past the left edge. The width is read once here, so later text
        // changes keep the first scroll distance.
        quoteLabel.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(10),
                        Actions.moveBy(0 - viewport.getWorldWidth() - quoteLabel.getWidth(), 0, 10),
                        Actions.moveBy(viewport.getWorldWidth() + quoteLabel.getWidth(), 0, 0)
                )));

        // Matches the 20 s length of the scroll cycle, so the text is swapped about when the label
        // is back at the right edge.
        float interval = 20;

        // First run is after one interval, not at once; the first text comes from the updateQuote
        // call above.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                updateQuote();
            }
        }, interval, interval);
    }

    /**
     * Adds to the stored coin total and flushes at once, so the change persists even if the app
     * stops right after. Negative values lower the total.
     */
    private void incrementCoinAmount(int numCoins) {

        prefs.getInteger("coinAmount");
        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
        prefs.flush();
    }

    /**
     * Same persisted update as incrementCoinAmount, plus refreshing the visible count and playing
     * sound 12. It runs once per arriving coin, so each coin flushes separately.
     */
    private void incrementCoinLabel(int numCoins) {

        prefs.getInteger("coinAmount");
        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
        prefs.flush();

        coinAmountLabel.setText("" + prefs.getInteger("coinAmount"));
        playSound(12);
    }

    /**
     * Awards one coin per letter of both name words, each coin flying from its answer tile to the
     * coin counter. Each answer row array needs at least as many tiles as its word has letters,
     * and coin must already be placed.
     */
    private void showCoinAnimation(int bonusCoins) {

        for (int letter = 0; letter < logoNameWord1.length(); letter++) {

            // flying coin

            BaseActor newCoin = new BaseActor();
            newCoin.setTexture(new Texture(Gdx.files.internal("misc/coindollar.png")));
            newCoin.setOrigin(newCoin.getWidth() / 2, newCoin.getWidth() / 2);
            newCoin.setPosition(answerTileRow1[letter].tileImage.getX() + answerTileRow1[letter].tileImage.getWidth() / 2 - newCoin.getWidth() / 2, answerTileRow1[letter].tileImage.getY() + answerTileRow1[letter].tileImage.getHeight() / 2 - newCoin.getHeight() / 2);
            mainStage.addActor(newCoin);
            // Zero x-scale keeps the coin invisible over the tile until the 1.5 s reveal.
            newCoin.addAction(Actions.scaleTo(0, 1, 0));

            // animate tile in, then out, then in

            answerTileRow1[letter].tileImage.setOrigin(answerTileRow1[letter].tileImage.getWidth() / 2, answerTileRow1[letter].tileImage.getHeight() / 2);
            answerTileRow1[letter].tileImage.addAction(Actions.sequence(
                    Actions.delay(1.5f),
                    Actions.scaleTo(0, 1, 0.2f),
                    Actions.delay(0.2f * letter),
                    Actions.scaleTo(1, 1, 0.2f)
            ));

            answerTileRow1[letter].tileLetterImage.setOrigin(answerTileRow1[letter].tileLetterImage.getWidth() / 2, answerTileRow1[letter].tileLetterImage.getHeight() / 2);
            answerTileRow1[letter].tileLetterImage.addAction(Actions.sequence(
                    Actions.delay(1.5f),
                    Actions.scaleTo(0, 1, 0.2f),
                    Actions.delay(0.2f * letter),
                    Actions.scaleTo(1, 1, 0.2f)
            ));

            // run incrementer for each coin

            RunnableAction run = new RunnableAction();
            run.setRunnable(new Runnable() {
                public void run() {
                    System.out.println("incrementing coin count");
                    incrementCoinLabel(1);
                }
            });

            // animate coin flying

            newCoin.setOrigin(newCoin.getWidth() / 2, newCoin.getHeight() / 2);
            // This and the next sequence run in parallel on the same coin: one grows it, the other
            // waits and then flies.
            newCoin.addAction(Actions.sequence(
                    Actions.delay(1.5f),
                    Actions.scaleTo(1, 1, 0.2f)
            ));

            // The target is computed now from coin's current position, so moving coin during the
            // flight does not redirect it.
            newCoin.addAction(Actions.sequence(
                    Actions.delay(1.5f + 0.3f + 0.2f * letter),
                    Actions.moveTo(coin.getX() + coin.getWidth() / 2 - newCoin.getWidth() / 2, coin.getY() + coin.getHeight() / 2 - newCoin.getHeight() / 2, 0.75f, Interpolation.exp5Out),
                    run, Actions.scaleTo(0, 0, 0.2f), Actions.removeActor()

            ));


        } //end for

        // do animation for the second name word

        if (logoNameWord2.length() > 0) {
            for (int letter = 0; letter < logoNameWord2.length(); letter++) {

                // flying coin

                BaseActor newCoin = new BaseActor();
                newCoin.setTexture(new Texture(Gdx.files.internal("misc/coindollar.png")));
                newCoin.setOrigin(newCoin.getWidth() / 2, newCoin.getWidth() / 2);
                newCoin.setPosition(answerTileRow2[letter].tileImage.getX() + answerTileRow2[letter].tileImage.getWidth() / 2 - newCoin.getWidth() / 2, answerTileRow2[letter].tileImage.getY() + answerTileRow2[letter].tileImage.getHeight() / 2 - newCoin.getHeight() / 2);
                mainStage.addActor(newCoin);
                newCoin.addAction(Actions.scaleTo(0, 1, 0));

                // animate tile in, then out, then in

                answerTileRow2[letter].tileImage.setOrigin(answerTileRow2[letter].tileImage.getWidth() / 2, answerTileRow2[letter].tileImage.getHeight() / 2);
                answerTileRow2[letter].tileImage.addAction(Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.scaleTo(0, 1, 0.2f),
                        Actions.delay((logoNameWord1.length() + letter) * 0.2f),
                        Actions.scaleTo(1, 1, 0.2f)
                ));

                answerTileRow2[letter].tileLetterImage.setOrigin(answerTileRow2[letter].tileLetterImage.getWidth() / 2, answerTileRow2[letter].tileLetterImage.getHeight() / 2);
                answerTileRow2[letter].tileLetterImage.addAction(Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.scaleTo(0, 1, 0.2f),
                        Actions.delay((logoNameWord1.length() + letter) * 0.2f),
                        Actions.scaleTo(1, 1, 0.2f)
                ));

                // run incrementer for each coin

                RunnableAction run = new RunnableAction();
                run.setRunnable(new Runnable() {
                    public void run() {
                        System.out.println("incrementing coin count");
                        incrementCoinLabel(1);
                    }
                });

                // animate coin flying

                newCoin.setOrigin(newCoin.getWidth() / 2, newCoin.getHeight() / 2);
                newCoin.addAction(Actions.sequence(
                        Actions.delay(1.5f),
                        Actions.scaleTo(1, 1, 0.2f)
                ));

                newCoin.addAction(Actions.sequence(
                        Actions.delay(1.5f + 0.3f + (logoNameWord1.length() + letter) * 0.2f),
                        Actions.moveTo(coin.getX() + coin.getWidth() / 2 - newCoin.getWidth() / 2, coin.getY() + coin.getHeight() / 2 - newCoin.getHeight() / 2, 0.75f, Interpolation.exp5Out),
                        run, Actions.scaleTo(0, 0, 0.2f), Actions.removeActor()

                ));


            } //end for
        } //end for name word 2

    }

}
