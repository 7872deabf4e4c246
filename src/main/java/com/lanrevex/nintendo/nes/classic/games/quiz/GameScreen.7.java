package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.Random;

public class GameScreen extends BaseScreen {
    BaseActor background;
    BaseActor backgroundUpperWhiteBand;
    BaseActor backgroundTopButtons;
    BaseActor backgroundLogoAreaLowerWhiteBand;
    BaseActor backgroundAnswerArea;
    BaseActor backgroundAnswerAreaLowerWhiteBand;
    BaseActor backgroundTileArea;
    BaseActor backgroundTileAreaLowerWhiteBand;
    BaseActor backgroundBottomButtons;
    BaseActor coinBar;

    Label logoLabel;
    String logoNameWord1;
    String logoNameWord2;
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;

    Label videoVideoLabel;
    Label videoWatchLabel;
    Label videoAdLabel;
    Label hintHintLabel;
    Label hintBuyLabel;
    Label hintCostLabel;
    BaseActor hintCoin;
    BaseActor hintButton;
    Label letterLetterLabel;
    Label letterBuyLabel;
    Label letterCostLabel;
    BaseActor letterCoin;
    BaseActor letterButton;
    Label skipSkipLabel;
    Label skipLogoLabel;
    BaseActor skipButton;
    Label rateRateLabel;
    Label rateAppLabel;
    BaseActor rateButton;
    Label levelOverLabel2;
    Label nextLabel;
    BaseActor nextLogoButton;


    Label bonusAlertLabelLevelComplete;
    Label bonusBonusLabelLevelComplete;
    BaseActor bonusButtonLevelComplete;

    static int reward1 = 5;
    static int reward2 = 5;
    static int reward3 = 5;
    static int reward4 = 5;
    static int reward5 = 5;
    static int reward6 = 5;

    private void showAddedCoins(int numberOfCoins){
        Label addedCoinsLabel = new Label("+"+numberOfCoins, addCoinsStyle);
        // The label is placed below the coin bar, centred horizontally on the bar.
        addedCoinsLabel.setPosition(coinBar.getX()+0.5f*coinBar.getWidth(), coinBar.getY()-coinBar.getHeight());
        addedCoinsLabel.setTouchable(Touchable.disabled);
        // The label starts fully transparent, so it stays invisible for the 1 s delay before
        // fading in, shows for 1.5 s, and then removes itself from the stage.
        addedCoinsLabel.addAction(Actions.fadeOut(0.0f));
        mainStage.addActor(addedCoinsLabel);
        addedCoinsLabel.addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeIn(0.3f), Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
    }

    private void showLevelOverStuff(boolean reward){
        //decide which reward is there
        int width;
        // Maps level 1, 7, 13, ... to 0 and picks reward6, level 2 to reward1, and so on. A level
        // below 1 gives a negative remainder in Java, matches no branch, and leaves width
        // unassigned; width is never read afterwards.
        int mod1 = (prefs.getInteger("level")-1)%6;

        if (mod1==0){
            width = reward6;
        }
        else if (mod1==1) {
            width = reward1;
        }
        else if (mod1==2) {
            width = reward2;
        }
        else if (mod1==3) {
            width = reward3;
        }
        else if (mod1==4) {
            width = reward4;
        }
        else if (mod1==5) {
            width = reward5;
        }

        // The coins earned equal the combined letter count of both words, so a 5-letter and a
        // 3-letter answer pay 8.
        if (reward==true){
            levelOverLabel2.setText("You've Earned "+(logoNameWord1.length()+logoNameWord2.length())+" Coins!");
            levelOverLabel2.addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeIn(0.0f)));
        }

        // The bonus slides in only once the total passes 20 points and it has not been claimed.
        // The button is the only touchable part, so taps on the labels fall through to it.
        if (prefs.getInteger("totalPoints")>20 && prefs.getBoolean("bonusReceived")==false){
            bonusButtonLevelComplete.setTouchable(Touchable.enabled);
            bonusAlertLabelLevelComplete.setTouchable(Touchable.disabled);
            bonusBonusLabelLevelComplete.setTouchable(Touchable.disabled);

            // The button and both labels get identical move sequences, all sized from the button
            // width, so they keep their relative layout while sliding. Each slides right 47% of
            // the world width plus half the button, overshoots back 2%, then settles forward 1%,
            // for a net move of 0.46 world widths plus half the button. That net amount is exactly
            // what hideLevelOverStuff moves back.
            bonusButtonLevelComplete.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(viewport.getWorldWidth()*0.47f+bonusButtonLevelComplete.getWidth()/2.0f, 0.0f, 0.2f), Actions.moveBy(-viewport.getWorldWidth()*0.02f, 0.0f, 0.075f),Actions.moveBy(viewport.getWorldWidth()*0.01f, 0.0f, 0.03f)));
            bonusBonusLabelLevelComplete.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(viewport.getWorldWidth()*0.47f+bonusButtonLevelComplete.getWidth()/2.0f, 0.0f, 0.2f), Actions.moveBy(-viewport.getWorldWidth()*0.02f, 0.0f, 0.075f),Actions.moveBy(viewport.getWorldWidth()*0.01f, 0.0f, 0.03f)));
            bonusAlertLabelLevelComplete.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(viewport.getWorldWidth()*0.47f+bonusButtonLevelComplete.getWidth()/2.0f, 0.0f, 0.2f), Actions.moveBy(-viewport.getWorldWidth()*0.02f, 0.0f, 0.075f),Actions.moveBy(viewport.getWorldWidth()*0.01f, 0.0f, 0.03f)));
        }


        // The next-logo button becomes touchable only after its 1 s delay and fade-in, so it
        // cannot be tapped while it is still invisible.
        nextLogoButton.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeIn(0.25f),Actions.touchable(Touchable.enabled)));
        nextLabel.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeIn(0.25f)));
        logoLabel.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeIn(0.25f)));

        // The skip and rate controls fade out and then become invisible so they stop taking taps.
        // The letter, hint and video controls only fade out and so stay hit-testable.
        skipButton.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false)));
        skipSkipLabel.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false)));
        skipLogoLabel.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false)));
        rateButton.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false)));
        rateRateLabel.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false)));
        rateAppLabel.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.visible(false)));
        letterButton.addAction(Actions.fadeOut(0.25f));
        letterCostLabel.addAction(Actions.fadeOut(0.25f));
        letterCoin.addAction(Actions.fadeOut(0.25f));
        letterBuyLabel.addAction(Actions.fadeOut(0.25f));
        letterLetterLabel.addAction(Actions.fadeOut(0.25f));
        hintButton.addAction(Actions.fadeOut(0.25f));
        hintCostLabel.addAction(Actions.fadeOut(0.25f));
        hintCoin.addAction(Actions.fadeOut(0.25f));
        hintBuyLabel.addAction(Actions.fadeOut(0.25f));
        hintHintLabel.addAction(Actions.fadeOut(0.25f));
        videoAdLabel.addAction(Actions.fadeOut(0.25f));
        videoWatchLabel.addAction(Actions.fadeOut(0.25f));
        videoVideoLabel.addAction(Actions.fadeOut(0.25f));

        if (reward==true){
            showAddedCoins(logoNameWord1.length()+logoNameWord2.length());
            showCoinAnimation(logoNameWord1.length()+logoNameWord2.length());
        }

    }

    private void hideLevelOverStuff(){
        levelOverLabel2.addAction(Actions.fadeOut(0.0f));

        // This uses the same points threshold as showLevelOverStuff but without the bonusReceived
        // check, so it can disable a bonus button that was never shown.
        if (prefs.getInteger("totalPoints")>20) {
            bonusButtonLevelComplete.setTouchable(Touchable.disabled);

            // Slides the bonus back only if it is currently on screen (x > 0), so a bonus that
            // never slid in is not pushed further left. This check depends on the button starting
            // at a negative x.
            if (bonusButtonLevelComplete.getX()>0){
                bonusButtonLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * 0.46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0.0f, 0.5f));
                bonusBonusLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * 0.46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0.0f, 0.5f));
                bonusAlertLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * 0.46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0.0f, 0.5f));
            }
        }

        // Touch is disabled only after the fade completes, so the button can still be tapped for
        // 0.25 s while it disappears.
        nextLogoButton.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.touchable(Touchable.disabled)));
        nextLabel.addAction(Actions.fadeOut(0.25f));
        logoLabel.addAction(Actions.fadeOut(0.25f));

        // Visibility is restored first, because the controls were hidden by showLevelOverStuff and
        // fading in a hidden actor would not show it.
        skipButton.addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        skipSkipLabel.addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        skipLogoLabel.addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        rateButton.addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        rateRateLabel.addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        rateAppLabel.addAction(Actions.sequence(Actions.visible(true),Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        letterButton.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        letterCostLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        letterCoin.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        letterBuyLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        letterLetterLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        hintButton.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        hintCostLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        hintCoin.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.5f)));
        hintBuyLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        hintHintLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        videoAdLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        videoWatchLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));
        videoVideoLabel.addAction(Actions.sequence(Actions.delay(0.5f),Actions.fadeIn(0.25f)));

    }

    private void showBackground(){
        background = new BaseActor();
        // Every band is a tinted one-pixel white texture. Each call loads a fresh Texture that
        // nothing here disposes.
        background.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        background.setColor(0.796f,0.843f,0.816f,1.0f);
        mainStage.addActor(background);
        background.setTouchable(Touchable.disabled);

        backgroundUpperWhiteBand = new BaseActor();
        backgroundUpperWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundUpperWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        // The layers are added from back to front. Each later band covers the lower part of the
        // one before it, and the 0.005-height differences between consecutive sizes leave thin
        // black lines showing between the grey panels.
        backgroundUpperWhiteBand.setPosition(0.0f, viewport.getWorldHeight()*0.88f);
        backgroundUpperWhiteBand.setColor(0.0f,0.0f,0.0f,1.0f);
        mainStage.addActor(backgroundUpperWhiteBand);
        backgroundUpperWhiteBand.setTouchable(Touchable.disabled);

        backgroundTopButtons = new BaseActor();
        backgroundTopButtons.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundTopButtons.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        backgroundTopButtons.setPosition(0.0f, viewport.getWorldHeight()*0.885f);
        backgroundTopButtons.setColor(0.796f,0.843f,0.816f,1.0f);
        mainStage.addActor(backgroundTopButtons);
        backgroundTopButtons.setTouchable(Touchable.disabled);

        backgroundLogoAreaLowerWhiteBand = new BaseActor();
        backgroundLogoAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundLogoAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.58f);
        backgroundLogoAreaLowerWhiteBand.setColor(0.0f,0.0f,0.0f,1.0f);
        mainStage.addActor(backgroundLogoAreaLowerWhiteBand);
        backgroundLogoAreaLowerWhiteBand.setTouchable(Touchable.disabled);

        backgroundAnswerArea = new BaseActor();
        backgroundAnswerArea.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundAnswerArea.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.575f);
        backgroundAnswerArea.setColor(0.796f,0.843f,0.816f,1.0f);
        mainStage.addActor(backgroundAnswerArea);
        backgroundAnswerArea.setTouchable(Touchable.disabled);

        backgroundAnswerAreaLowerWhiteBand = new BaseActor();
        backgroundAnswerAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundAnswerAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.46f);
        backgroundAnswerAreaLowerWhiteBand.setColor(0.0f,0.0f,0.0f,1.0f);
        mainStage.addActor(backgroundAnswerAreaLowerWhiteBand);
        backgroundAnswerAreaLowerWhiteBand.setTouchable(Touchable.disabled);

        backgroundTileArea = new BaseActor();
        backgroundTileArea.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundTileArea.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.455f);
        backgroundTileArea.setColor(0.796f,0.843f,0.816f,1.0f);
        mainStage.addActor(backgroundTileArea);
        backgroundTileArea.setTouchable(Touchable.disabled);

        backgroundTileAreaLowerWhiteBand = new BaseActor();
        backgroundTileAreaLowerWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundTileAreaLowerWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.28f);
        backgroundTileAreaLowerWhiteBand.setColor(0.0f,0.0f,0.0f,1.0f);
        mainStage.addActor(backgroundTileAreaLowerWhiteBand);
        backgroundTileAreaLowerWhiteBand.setTouchable(Touchable.disabled);

        backgroundBottomButtons = new BaseActor();
        backgroundBottomButtons.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundBottomButtons.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.275f);
        backgroundBottomButtons.setColor(0.796f,0.843f,0.816f,1.0f);
        mainStage.addActor(backgroundBottomButtons);
        backgroundBottomButtons.setTouchable(Touchable.disabled);

    }

    private void showEmptyAnswerTiles(){
        // Both rows are always filled to 10 tiles, whatever the word lengths, so each word must be
        // at most 10 characters or the position loops will index past the arrays.
        for (int i=0; i<10; i++){
            answerTileRow1[i] = new AnswerTile();
            answerTileRow2[i] = new AnswerTile();
        }

        if (logoNameWord2.length()==0){
            // Centres the row on the screen: offset is the index of the middle tile, so a 5-letter
            // word gives 2.0 and tile 2 sits on the centre line, while a 4-letter word gives 1.5
            // and the centre falls between tiles 1 and 2.
            float offset = (float)(logoNameWord1.length()/2.0-0.5);
            System.out.println("offset = "+offset);
            System.out.println("word 1 = "+logoNameWord1);
            System.out.println("word 2 = "+logoNameWord2);
            for (int i=0; i<logoNameWord1.length(); i++){
                // Each tile is spaced 1.06 widths apart, leaving a 6% gap, and shifted left by
                // half a width so the tile's centre, not its left edge, lands on the computed x. A
                // single-word answer is raised only half a tile height so it sits where the two
                // rows would meet.
                answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f+(i-offset)*answerTileRow1[i].tileImage.getWidth()*1.06f-answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight()*0.464f+answerTileRow1[i].tileImage.getHeight()*0.515f);
                mainStage.addActor(answerTileRow1[i].tileImage);
            }
        }
        else{
            float offset = (float)(logoNameWord1.length()/2.0-0.5);
            for (int i=0; i<logoNameWord1.length(); i++){
                // Row 1 sits about one tile height (1.03) above row 2 so the two words stack
                // without overlapping. The height is read from the row-2 tile, which assumes all
                // tiles share one size.
                answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f+(i-offset)*answerTileRow1[i].tileImage.getWidth()*1.06f-answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight()*0.464f+answerTileRow2[i].tileImage.getHeight()*1.03f);
                mainStage.addActor(answerTileRow1[i].tileImage);
            }

            offset = (float)(logoNameWord2.length()/2.0-0.5);
            for (int i=0; i<logoNameWord2.length(); i++){
                answerTileRow2[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f+(i-offset)*answerTileRow2[i].tileImage.getWidth()*1.06f-answerTileRow2[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight()*0.464f);
                mainStage.addActor(answerTileRow2[i].tileImage);
            }
        }

        // '@' positions in the second word get no visible tile
        for (int i=0; i<logoNameWord2.length(); i++){
            if (logoNameWord2.charAt(i)=='@'){
                answerTileRow2[i].showLetter('@');
                answerTileRow2[i].tileImage.setVisible(false);
                answerTileRow2[i].tileLetterImage.setVisible(false);
            }
        }
    }

    /**
     * This is a Fisher-Yates shuffle that works in place. Drawing the index from 0..i, inclusive
     * of i, is what makes every permutation equally likely. Arrays of length 0 or 1 are left
     * unchanged.
     */
    static void shuffleArray(int[] ar)
    {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

}
