package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import java.util.Random;

/**
 * Quiz screen: the player fills one or two answer rows from 14 letter tiles. Coins, level and
 * points live in prefs.
 */
public class GameScreen extends BaseScreen
{
    // = states =
    int state;
    /**
     * The row that takes the next letter is 1 or 2. findNextActiveTile sets it to 3 once every
     * answer tile is filled.
     */
    static int activeAnswerTileRow = 1;
    static int activeAnswerTileNum = 0;
    /**
     * This value is assigned to state when the answer matches.
     */
    static int puzzleCompleteState = 2;

    // = actors =
    Tile tile[];
    AnswerTile answerTileRow1[];
    AnswerTile answerTileRow2[];
    String logoNameWord1;
    String logoNameWord2;
    String clue;
    BaseActor logoImageA;
    BaseActor logoImageB;
    BaseActor backgroundAnswerArea;
    BaseActor hintBackground;
    Label levelLabel;
    Label coinAmountLabel;
    Label hintLabel;
    boolean hintOn;
    /**
     * Hint and letter costs are taken from the "coinAmount" pref.
     */
    static int hintCost = 80;
    static int letterCost = 25;

    /**
     * Removes and disposes the current logo, the 14 letter tiles and the answer tiles. Answer
     * letter images are touched only where hasLetter is set. The loops run over the word lengths,
     * so both rows must be at least that long.
     */
    private void cleanUpPreviousLogo()
    {
        logoImageA.remove();
        logoImageB.remove();
        logoImageA.region.getTexture().dispose();
        logoImageB.region.getTexture().dispose();

        for (int i = 0; i < 14; i++) {
            tile[i].tileImage.remove();
            tile[i].tileLetterImage.remove();
            tile[i].tileImage.region.getTexture().dispose();
            tile[i].tileLetterImage.region.getTexture().dispose();
        }

        for (int i = 0; i < logoNameWord1.length(); i++) {
            answerTileRow1[i].tileImage.remove();
            answerTileRow1[i].tileImage.region.getTexture().dispose();
            if (answerTileRow1[i].hasLetter) {
                answerTileRow1[i].tileLetterImage.remove();
                answerTileRow1[i].tileLetterImage.region.getTexture().dispose();
            }
        }

        for (int i = 0; i < logoNameWord2.length(); i++) {
            answerTileRow2[i].tileImage.remove();
            answerTileRow2[i].tileImage.region.getTexture().dispose();
            if (answerTileRow2[i].hasLetter) {
                answerTileRow2[i].tileLetterImage.remove();
                answerTileRow2[i].tileLetterImage.region.getTexture().dispose();
            }
        }

        backgroundAnswerArea.addAction(Actions.color(new Color(0.796f, 0.843f, 0.816f, 1),0.25f));

        hideLevelOverStuff();
    }

    private void updateLevelLabels()
    {
        // level number
        levelLabel.setText(levelText());
        // Right-aligned at 95% of the width, so the label width must be known after setText.
        levelLabel.setPosition(viewport.getWorldWidth()*0.95f-levelLabel.getWidth(), viewport.getWorldHeight()*.59f);
    }

    private void showHint()
    {
        hintBackground = new BaseActor();
        hintBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png"))) ;
        hintBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.08f);
        hintBackground.setPosition(0, viewport.getWorldHeight() * .8f);
        hintBackground.setColor(.3f, .3f, .3f, 3);
        hintBackground.addAction(Actions.fadeOut(0));
        mainStage.addActor(hintBackground);
        hintBackground.addAction(Actions.fadeIn(0.5f));
        hintBackground.setTouchable(Touchable.disabled);

        // A purchase goes through only if the balance stays at zero or above. With 100 coins a
        // hint leaves 20; with 79 it is refused. The grey hint bar is added in both cases.
        if (prefs.getInteger("coinAmount")-hintCost < 0) {
            System.out.println("not enough coins for hint");
            showNotEnoughCoins("to buy a hint.");
        }
        else {
            System.out.println("buying hint");
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount")-hintCost);
            prefs.flush();
            coinAmountLabel.setText(""+prefs.getInteger("coinAmount"));
            hintOn = true;

            hintLabel = new Label("Hint: " + clue, skillsStyle);
            hintLabel.setAlignment(Align.left);
            hintLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * .81f);
            mainStage.addActor(hintLabel);
            System.out.println("hint width = " + hintLabel.getWidth());
            // The label starts at the right edge and moves left by world width plus its own width
            // over 10 s, so it leaves the screen fully. It then jumps back instantly and repeats.
            hintLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() - hintLabel.getWidth(), 0f, 10f),
                                                                        Actions.moveBy(viewport.getWorldWidth() + hintLabel.getWidth(), 0f, 0f))));
        }
    }

    private void buyLetter()
    {
        // Same rule as hints: with 30 coins a letter leaves 5; with 24 it is refused.
        if (prefs.getInteger("coinAmount")-letterCost >= 0) {
            System.out.println("buying letter");
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount")-letterCost);
            prefs.flush();
            coinAmountLabel.setText(""+prefs.getInteger("coinAmount"));

            // Picks random answer tiles until an empty one turns up. Row 2 is only drawn when a
            // second word exists; otherwise row stays 1.
            int num = 0;
            int row = 1;
            Random random = new Random();
            boolean randomTileFound = false;
            while (!randomTileFound) {

                if (logoNameWord2 != "") {
                    row = random.nextInt(2) + 1;
                }

                if (row == 1) {
                    num = random.nextInt(logoNameWord1.length());
                }
                else if (row == 2) {
                    num = random.nextInt(logoNameWord2.length());
                }

                if (row == 1 && !answerTileRow1[num].hasLetter) {
                    randomTileFound = true;
                }
                else if (row == 2 && !answerTileRow2[num].hasLetter) {
                    randomTileFound = true;
                }
            }

            // Deactivate the old tile before moving the indices, otherwise it keeps pulsing.
            setNotActiveAnswerTile();
            activeAnswerTileRow = row;
            activeAnswerTileNum = num;
            setActiveAnswerTile();

            char tileLetter = '0';
            if (activeAnswerTileRow == 1) {
                tileLetter = logoNameWord1.charAt(activeAnswerTileNum);
            }
            else if (activeAnswerTileRow == 2) {
                tileLetter = logoNameWord2.charAt(activeAnswerTileNum);
            }

            // Takes the first of the 14 tiles whose letter equals the needed letter.
            for (int i = 0; i < 14; i++) {
                if (tile[i].tileLetter == tileLetter) {
                    setLetter(tile[i].tileLetter, i, true);
                    break;
                }
            }
        }
        else {
            System.out.println("not enough coins for hint");
            showNotEnoughCoins("to buy a hint.");
        }
    }

    /**
     * Starts the grey and white pulse on the chosen tile. If that tile already holds a letter, the
     * letter goes back to its source tile (originalPosition), which becomes playable and visible
     * again, and the answer tile is emptied.
     */
    private void setActiveAnswerTile()
    {
        System.out.println("Active answer tile row = " + activeAnswerTileRow);

        if (activeAnswerTileRow == 1) {
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.6f, 0.6f, 0.6f, 1), 0.8f),
                    Actions.color(new Color(1f, 1f, 1f, 1), 0.8f)
            )));

            if (answerTileRow1[activeAnswerTileNum].hasLetter) {
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tilePlayed = false;
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileImage.addAction(Actions.fadeIn(0));
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(Actions.fadeIn(0));
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1), 0.1f));
                tile[answerTileRow1[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1), 0.1f));

                answerTileRow1[activeAnswerTileNum].hasLetter = false;
            }
        }
        else if (activeAnswerTileRow == 2) {

            answerTileRow2[activeAnswerTileNum].tileImage.addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.6f, 0.6f, 0.6f, 1), 0.8f),
                    Actions.color(new Color(1f, 1f, 1f, 1), 0.8f)
            )));

            if (answerTileRow2[activeAnswerTileNum].hasLetter) {
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tilePlayed = false;
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileImage.addAction(Actions.fadeIn(0));
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(Actions.fadeIn(0));
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1), 0.1f));
                tile[answerTileRow2[activeAnswerTileNum].originalPosition].tileLetterImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1), 0.1f));

                answerTileRow2[activeAnswerTileNum].hasLetter = false;
            }
        }
    }

    /**
     * clearActions is needed to stop the endless pulse. A color action alone would be overridden
     * by the running forever action.
     */
    private void setNotActiveAnswerTile()
    {
        // Resets the answer area from any red wrong-answer tint.
        backgroundAnswerArea.addAction(Actions.color(new Color(0.796f, 0.843f, 0.816f, 1),0));

        if (activeAnswerTileRow == 1) {
            answerTileRow1[activeAnswerTileNum].tileImage.clearActions();
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1), 0));
        }
        if (activeAnswerTileRow == 2) {
            answerTileRow2[activeAnswerTileNum].tileImage.clearActions();
            answerTileRow2[activeAnswerTileNum].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1), 0));
        }
    }

    /**
     * The search starts at the current tile and goes forward in the same row. Next it tries the
     * other row from its start, then the first row it searched from its start. If no empty tile is
     * found, the row becomes 3 and the answer is checked.
     */
    private void findNextActiveTile()
    {
        boolean firstRowFound = false;
        boolean secondRowFound = false;

        if (logoNameWord2 == "") { // only one row
            for (int i = activeAnswerTileNum; i < logoNameWord1.length(); i++) {
                if (!answerTileRow1[i].hasLetter) {
                    firstRowFound = true;
                    setNotActiveAnswerTile();
                    activeAnswerTileNum = i;
                    setActiveAnswerTile();
                    break;
                }
            }

            if (!firstRowFound) {
                for (int i = 0; i < logoNameWord1.length(); i++) {
                    if (!answerTileRow1[i].hasLetter) {
                        firstRowFound = true;
                        setNotActiveAnswerTile();
                        activeAnswerTileNum = i;
                        setActiveAnswerTile();
                        break;
                    }
                }
            }

        }
        else { // two rows

            // -- start on current tile
            if (activeAnswerTileRow == 1) {
                for (int i = activeAnswerTileNum; i < logoNameWord1.length(); i++) {
                    if (!answerTileRow1[i].hasLetter) {
                        firstRowFound = true;
                        setNotActiveAnswerTile();
                        activeAnswerTileNum = i;
                        setActiveAnswerTile();
                        break;
                    }
                }
                if (!firstRowFound) {
                    // Deactivate before the row changes, because setNotActiveAnswerTile clears the
                    // tile of whatever row is current.
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    for (int i = 0; i < logoNameWord2.length(); i++) {
                        if (!answerTileRow2[i].hasLetter) {
                            secondRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }
                // This pass re-scans the start of the first row, which the forward search from the
                // current tile skipped.
                if (!firstRowFound && !secondRowFound) {
                    activeAnswerTileRow = 1;
                    for (int i = 0; i < logoNameWord1.length(); i++) {
                        if (!answerTileRow1[i].hasLetter) {
                            firstRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }
            }
            else if (activeAnswerTileRow == 2) {
                for (int i = activeAnswerTileNum; i < logoNameWord2.length(); i++) {
                    if (!answerTileRow2[i].hasLetter) {
                        secondRowFound = true;
                        setNotActiveAnswerTile();
                        activeAnswerTileNum = i;
                        setActiveAnswerTile();
                        break;
                    }
                }
                if (!secondRowFound) {
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    for (int i = 0; i < logoNameWord1.length(); i++) {
                        if (!answerTileRow1[i].hasLetter) {
                            firstRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }
                if (!firstRowFound && !secondRowFound) {
                    activeAnswerTileRow = 2;
                    for (int i = 0; i < logoNameWord2.length(); i++) {
                        if (!answerTileRow2[i].hasLetter) {
                            secondRowFound = true;
                            setNotActiveAnswerTile();
                            activeAnswerTileNum = i;
                            setActiveAnswerTile();
                            break;
                        }
                    }
                }
            }
        }

        // Every answer tile holds a letter, so no tile stays active and the full answer is judged.
        if (!firstRowFound && !secondRowFound) {
            setNotActiveAnswerTile();
            activeAnswerTileRow = 3; // not found (filled)
            checkAnswer();
        }
    }

    /**
     * Letters are compared position by position against both words. Row 2 is only checked when the
     * second word is not empty.
     */
    private void checkAnswer()
    {
        boolean match = true;
        for (int i = 0; i < logoNameWord1.length(); i++) {
            if (answerTileRow1[i].tileLetter != logoNameWord1.charAt(i)) {
                match = false;
                break;
            }
        }

        if (logoNameWord2.length() > 0) {
            for (int i = 0; i < logoNameWord2.length(); i++) {
                if (answerTileRow2[i].tileLetter != logoNameWord2.charAt(i)) {
                    match = false;
                    break;
                }
            }
        }

        if (!match) {
            backgroundAnswerArea.addAction(Actions.color(new Color(1f, 0.4f, 0, 1),0.25f));
            playSound(9);
        }
        else {
            boolean reward;
            // Points are given only the first time a level is solved. Replays still advance the
            // level.
            if (!prefs.getBoolean("levelSolved" + prefs.getInteger("level"))) {
                prefs.putBoolean("levelSolved" + prefs.getInteger("level"), true);
                prefs.putInteger("totalPoints", prefs.getInteger("totalPoints") + 1);
                reward = true;
            }
            else {
                reward = false;
            }
            // The level goes up to 100 and then wraps to 1.
            if (prefs.getInteger("level") < 100) {
                prefs.putInteger("level", prefs.getInteger("level") + 1);
            }
            else {
                prefs.putInteger("level", 1);
            }
            prefs.flush();

            playSound(10);

            backgroundAnswerArea.addAction(Actions.color(new Color(0.153f, 0.545f, 0.833f, 1),0.25f));
            // Swaps the logo for its second image when solved.
            logoImageA.setVisible(false);
            logoImageB.setVisible(true);

            playSound(14);

            // Letter tiles that were never placed explode. All tiles shrink to nothing after 1 s,
            // when the pieces start to fly.
            for (int i = 0; i < 14; i++) {
                if (!tile[i].tilePlayed) explodeTile(i);
                // Scaling happens around the origin, so it is set to the center.
                tile[i].tileImage.setOrigin(tile[i].tileImage.getWidth()/2, tile[i].tileImage.getHeight()/2);
                tile[i].tileImage.addAction(Actions.sequence(
                        Actions.delay(1),
                        Actions.scaleTo(0, 0, 0.1f)));

                tile[i].tileLetterImage.setOrigin(tile[i].tileLetterImage.getWidth()/2, tile[i].tileLetterImage.getHeight()/2);
                tile[i].tileLetterImage.addAction(Actions.sequence(
                        Actions.delay(1),
                        Actions.scaleTo(0, 0, 0.1f)));
            }

            state = puzzleCompleteState;
            showLevelOverStuff(reward);
        }
    }

    private void explodeTile(int tileNum)
    {
        int randColor;
        // Only 8 pieces are made per tile.
        BaseActor[] explodingTiles = new BaseActor[10];

        Random random = new Random();

        for (int i = 0; i < 8; i++) {
            randColor = random.nextInt(4) + 1;
            explodingTiles[i] = new BaseActor();
            if (randColor == 1) {
                explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_blue.png")));
            }
            else if (randColor == 2) {
                explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_purple.png")));
            }
            else if (randColor == 3) {
                explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_orange.png")));
            }
            else if (randColor == 4) {
                explodingTiles[i].setTexture(new Texture(Gdx.files.internal("misc/tile_exploding_pink.png")));
            }

            explodingTiles[i].setPosition(
                    tile[tileNum].tileImage.getX()+tile[tileNum].tileImage.getWidth()/2 - explodingTiles[i].getWidth()/2,
                    tile[tileNum].tileImage.getY()+tile[tileNum].tileImage.getHeight()/2 - explodingTiles[i].getHeight()/2);



            mainStage.addActor(explodingTiles[i]);

            // Pieces stay invisible until their 1 s delay ends.
            explodingTiles[i].addAction(Actions.fadeOut(0));

            // Values 10 to 54. Even values are negated, so each piece moves 10 to 54 percent of
            // the world size either way. For example, 37 gives +0.37 of the width, and 22 gives
            // -0.22.
            int randNumX = random.nextInt(45) + 10; // 10 - 54
            int randNumY = random.nextInt(45) + 10;
            if (randNumX % 2 == 0) randNumX *= -1;
            if (randNumY % 2 == 0) randNumY *= -1;

            float moveX = randNumX/100.0f;
            float moveY = randNumY/100.0f;



            // The move, fade and scale sequences run side by side. Only the move sequence removes
            // the piece, after 1 + 1.5 s.
            explodingTiles[i].addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.fadeIn(0),
                    Actions.moveBy(viewport.getWorldWidth()*moveX, viewport.getWorldHeight()*moveY, 1.5f, Interpolation.exp5Out),
                    Actions.removeActor()));

            explodingTiles[i].addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.fadeOut(1.5f)));

            explodingTiles[i].addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.scaleTo(0.25f, 0.25f, 1.5f)));
        }
    }
}
