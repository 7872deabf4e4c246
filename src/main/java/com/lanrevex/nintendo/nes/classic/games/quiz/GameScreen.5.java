package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameScreen extends BaseScreen {
    static int activeAnswerTileRow = 1;
    static int activeAnswerTileNum = 0;
    BaseActor addButton;
    Label adsLabel;
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;
    BaseActor coin;
    Label coinAmountLabel;
    BaseActor coinBar;
    BaseActor homeButton;
    Label noLabel;
    BaseActor soundOffButton;
    BaseActor soundOnButton;
    Tile[] tile;
    BaseActor unlockButton;

    /**
     * Moves the letter from source tile tileNum into the active answer slot, in row 1 or row 2. If
     * that slot already holds a letter, only the source tile's colour is restored. Any row value
     * other than 1 or 2 does nothing. letterBought flags the slot as a purchased letter.
     */
    private void setLetter(char tileLetter, int tileNum, boolean letterBought) {

        System.out.println("setting letter tileLetter = " + tileLetter + " tileNum = " + tileNum + " letterBought = " + letterBought);

        if (activeAnswerTileRow == 1) {

            if (!answerTileRow1[activeAnswerTileNum].hasLetter) {
                answerTileRow1[activeAnswerTileNum].showLetter(tileLetter);

                mainStage.addActor(answerTileRow1[activeAnswerTileNum].tileLetterImage);

                answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition(
                        answerTileRow1[activeAnswerTileNum].tileImage.getX() + answerTileRow1[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                        answerTileRow1[activeAnswerTileNum].tileImage.getY() + answerTileRow1[activeAnswerTileNum].tileImage.getHeight() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                // apostrophes sit high in the tile, commas and semicolons low
                if (answerTileRow1[activeAnswerTileNum].tileLetter == '\'') {
                    // Re-place the letter image 70% up the tile instead of centred, so an
                    // apostrophe reads at its usual height. The centred position set just above is
                    // overwritten only for these punctuation cases.
                    answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition(
                            answerTileRow1[activeAnswerTileNum].tileImage.getX() + answerTileRow1[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                            answerTileRow1[activeAnswerTileNum].tileImage.getY() + answerTileRow1[activeAnswerTileNum].tileImage.getHeight() * 0.7F - answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                } else if (answerTileRow1[activeAnswerTileNum].tileLetter == ',' || answerTileRow1[activeAnswerTileNum].tileLetter == ';') {
                    // Put commas and semicolons 30% up the tile so they sit near the baseline.
                    answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition(
                            answerTileRow1[activeAnswerTileNum].tileImage.getX() + answerTileRow1[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                            answerTileRow1[activeAnswerTileNum].tileImage.getY() + answerTileRow1[activeAnswerTileNum].tileImage.getHeight() * 0.3F - answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                }

                // Record which source tile filled this answer slot, so the letter can later be
                // traced back to tile[tileNum].
                answerTileRow1[activeAnswerTileNum].originalPosition = tileNum;
                tile[tileNum].tilePlayed = true;

                // The 0.1 s delay lets the tap register visibly before the source tile fades out
                // over 0.05 s. tilePlayed is set first, so the tile counts as used even while it
                // is still fading.
                tile[tileNum].tileImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.fadeOut(0.05F)));
                tile[tileNum].tileLetterImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.fadeOut(0.05F)));

                if (letterBought) {
                    answerTileRow1[activeAnswerTileNum].markBought();
                }

                // Advance the active slot only after this slot is filled; activeAnswerTileRow and
                // activeAnswerTileNum are static, so the position is shared by every GameScreen
                // instance.
                findNextActiveTile();

            } else {
                // answer slot already filled: restore the tile's colour
                tile[tileNum].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
                // Reset both the tile and its letter to opaque white immediately (duration 0),
                // undoing any tint applied when the tile was touched. The tile is not marked
                // played.
                tile[tileNum].tileLetterImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
            }

        } else if (activeAnswerTileRow == 2) {

            // Row 2 follows the same steps as row 1: fill, position, punctuation offset, mark
            // played, fade, advance.
            if (!answerTileRow2[activeAnswerTileNum].hasLetter) {

                answerTileRow2[activeAnswerTileNum].showLetter(tileLetter);

                mainStage.addActor(answerTileRow2[activeAnswerTileNum].tileLetterImage);

                answerTileRow2[activeAnswerTileNum].tileLetterImage.setPosition(
                        answerTileRow2[activeAnswerTileNum].tileImage.getX() + answerTileRow2[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow2[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                        answerTileRow2[activeAnswerTileNum].tileImage.getY() + answerTileRow2[activeAnswerTileNum].tileImage.getHeight() / 2 - answerTileRow2[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                if (answerTileRow2[activeAnswerTileNum].tileLetter == '\'') {
                    answerTileRow2[activeAnswerTileNum].tileLetterImage.setPosition(
                            answerTileRow2[activeAnswerTileNum].tileImage.getX() + answerTileRow2[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow2[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                            answerTileRow2[activeAnswerTileNum].tileImage.getY() + answerTileRow2[activeAnswerTileNum].tileImage.getHeight() * 0.7F - answerTileRow2[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                } else if (answerTileRow2[activeAnswerTileNum].tileLetter == ',' || answerTileRow2[activeAnswerTileNum].tileLetter == ';') {
                    answerTileRow2[activeAnswerTileNum].tileLetterImage.setPosition(
                            answerTileRow2[activeAnswerTileNum].tileImage.getX() + answerTileRow2[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow2[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                            answerTileRow2[activeAnswerTileNum].tileImage.getY() + answerTileRow2[activeAnswerTileNum].tileImage.getHeight() * 0.3F - answerTileRow2[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                }

                answerTileRow2[activeAnswerTileNum].originalPosition = tileNum;
                tile[tileNum].tilePlayed = true;

                tile[tileNum].tileImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.fadeOut(0.05F)));
                tile[tileNum].tileLetterImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.fadeOut(0.05F)));

                if (letterBought) {
                    answerTileRow2[activeAnswerTileNum].markBought();
                }

                findNextActiveTile();

            } else {
                tile[tileNum].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
                tile[tileNum].tileLetterImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
            }
        }
    }

    /**
     * Builds the top bar with every item vertically centred at 94% of world height. The home,
     * sound and coin icons are placed by their left edges, the coin bar and amount label are
     * centred, and the plus button is right-aligned at 97%.
     */
    private void showTopBar() {

        homeButton = new BaseActor();
        homeButton.setTexture(new Texture(Gdx.files.internal("buttons/home_button.png")));
        homeButton.setPosition(viewport.getWorldWidth() * 0.03F, viewport.getWorldHeight() * 0.94F - homeButton.getHeight() / 2);
        mainStage.addActor(homeButton);

        soundOnButton = new BaseActor();
        soundOnButton.setTexture(new Texture(Gdx.files.internal("buttons/sound_button.png")));
        soundOnButton.setPosition(viewport.getWorldWidth() * 0.2F, viewport.getWorldHeight() * 0.94F - soundOnButton.getHeight() / 2);
        mainStage.addActor(soundOnButton);

        soundOffButton = new BaseActor();
        soundOffButton.setTexture(new Texture(Gdx.files.internal("buttons/sound_off_button.png")));

        // Both sound buttons share one position. Only the one matching the saved "soundOff"
        // preference is shown and touchable, so the two never respond together.
        soundOffButton.setPosition(viewport.getWorldWidth() * 0.2F, viewport.getWorldHeight() * 0.94F - soundOffButton.getHeight() / 2);
        mainStage.addActor(soundOffButton);
        // A missing "soundOff" preference reads as false, so sound starts on.
        if (prefs.getBoolean("soundOff") == true) {
            soundOffButton.setVisible(true);
            soundOffButton.setTouchable(Touchable.enabled);
            soundOnButton.setVisible(false);
            soundOnButton.setTouchable(Touchable.disabled);
        } else {
            soundOffButton.setVisible(false);
            soundOffButton.setTouchable(Touchable.disabled);
            soundOnButton.setVisible(true);
            soundOnButton.setTouchable(Touchable.enabled);
        }

        coinBar = new BaseActor();
        coinBar.setTexture(new Texture(Gdx.files.internal("misc/coin_bar.png")));
        coinBar.setPosition(viewport.getWorldWidth() * 0.74F - coinBar.getWidth() / 2, viewport.getWorldHeight() * 0.94F - coinBar.getHeight() / 2);
        mainStage.addActor(coinBar);

        coin = new BaseActor();
        coin.setTexture(new Texture(Gdx.files.internal("buttons/dollar_button.png")));
        coin.setPosition(viewport.getWorldWidth() * 0.54F, viewport.getWorldHeight() * 0.94F - coin.getHeight() / 2);
        mainStage.addActor(coin);

        addButton = new BaseActor();
        addButton.setTexture(new Texture(Gdx.files.internal("buttons/plus_button.png")));
        // The vertical offset uses coin's height, not addButton's, so the plus button lines up
        // with the coin icon only when both textures are the same height.
        addButton.setPosition(viewport.getWorldWidth() * 0.97F - addButton.getWidth(), viewport.getWorldHeight() * 0.94F - coin.getHeight() / 2);
        mainStage.addActor(addButton);

        // Shows the saved "coinAmount", or 0 if none is stored. The label ignores touches so taps
        // pass through to the coin bar beneath it.
        coinAmountLabel = new Label("" + prefs.getInteger("coinAmount"), buttonWhiteStyle);
        coinAmountLabel.setAlignment(Align.center);
        coinAmountLabel.setTouchable(Touchable.disabled);
        coinAmountLabel.setPosition(viewport.getWorldWidth() * 0.75F - coinAmountLabel.getWidth() / 2, viewport.getWorldHeight() * 0.94F - coinAmountLabel.getHeight() / 2);

        mainStage.addActor(coinAmountLabel);
    }

    /**
     * Hides the unlock button and its "no ads" labels; nothing here brings them back.
     */
    private void adjustBottomButtonsRegistered() {
        unlockButton.setVisible(false);
        noLabel.setVisible(false);
        adsLabel.setVisible(false);
    }
}
