/*
 * Builds the level-select menu of a quiz and handles its input. A 4 by 5 grid of pulsing tiles
 * shows the 20 logos of one page and marks solved levels with a check; tapping a tile starts that
 * level. The stored "level" preference links the parts: createTiles and the Next and Prev buttons
 * read it to choose a page, a tile tap writes the chosen level into it before the game screen
 * opens, and the reset popup sets it to 1. The state field limits tiles and page buttons to when
 * no popup is open. A full-screen white overlay fades in before a level opens and dims the menu
 * behind each popup.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

/**
 * Fields used here without a declaration, such as prefs, mainStage, viewport, game, the label
 * styles, the sounds and playSound, are inherited from BaseScreen or a class above it. Each actor
 * loads its own Texture from a file, so every texture this class disposes belongs to a single
 * actor.
 */
public class MainScreen extends BaseScreen {

    // background, title of game, play and reset buttons
    BaseActor background, logoText, playButton, resetButton, okButton, quizText, whiteDot;
    /**
     * The prev and next buttons step through pages of 20 levels. whiteBackground is a full-screen
     * overlay whose alpha is animated for fades and popup dimming.
     */
    BaseActor nextButton, prevButton, moreAppsButton, whiteBackground;
    /**
     * Each row has three arrays indexed by column 0 to 3: the tile, the logo drawn on it and the
     * check for a solved level. Row r, column c shows level pageNum*20 + (r-1)*4 + c + 1. Row 1,
     * column 0 is the first level of the page and row 5, column 3 is the twentieth. The logo and
     * check arrays are refilled on every page change, while the tile arrays keep the same actors
     * for the life of the screen.
     */
    BaseActor [] tileRow1, tileRow2, tileRow3, tileRow4, tileRow5, tileRow1Logo, tileRow2Logo, tileRow3Logo, tileRow4Logo, tileRow5Logo, tileRow1Check, tileRow2Check, tileRow3Check, tileRow4Check, tileRow5Check;

    // state of current screen (menu, reset popup, more apps popup)
    static int menuState = 1, resetState = 2, moreAppsState = 3;
    /**
     * Holds one of the three values declared above. Tile and page-button listeners act only when
     * it equals menuState. The reset button switches it to resetState before opening its popup,
     * and showMoreAppsPopup switches it to moreAppsState. Both popups set menuState again when
     * they close.
     */
    int state;

    // fields of the current quiz entry
    String clue, logo, repeating, filename;

    // current level and the page it is shown on
    int logoNum, pageNum;

    /**
     * Holds the four lines of the reset confirmation text. A new array is made each time the popup
     * opens, and closeResetPopup removes all four entries from the stage.
     */
    Label [] resetMessageLabel;

    /**
     * Several of these labels exist only while a popup is open. The close methods take them off
     * the stage but leave the fields pointing at the removed labels.
     */
    Label appLabel, moreLabel, resetLabel, okLabel, resetPopupLabel, resetYesLabel, resetNoLabel, moreAppsPopupCloseLabel, scoreLabel,
            nextLabel, prevLabel, nextPageLabel, prevPageLabel;
    /**
     * These actors exist only between a show call and its close call. Each opening builds new
     * instances with freshly loaded textures, and each close disposes those textures, so every
     * show must be matched by exactly one close.
     */
    BaseActor resetPopup, resetNoButton, resetYesButton, moreAppsPopup, moreAppsPopupCloseButton,
            logoIcon, nintiesIcon;

    /**
     * Builds no actors; they are all created in create.
     */
    public MainScreen(QuizGame g) {
        super(g);
    }

    /**
     * Releases the textures of the fixed menu actors and of all 20 tiles, then lets BaseScreen
     * finish. The logo and check textures released here belong to the page now on screen, because
     * clearPreviousLogos has already disposed the textures of earlier pages.
     */
    @Override
    public void dispose() {
        background.region.getTexture().dispose();
        logoText.region.getTexture().dispose();
        prevButton.region.getTexture().dispose();
        nextButton.region.getTexture().dispose();
        moreAppsButton.region.getTexture().dispose();
        resetButton.region.getTexture().dispose();
        whiteBackground.region.getTexture().dispose();
        // Each pass handles one column and releases the tile, logo and check textures of all five
        // rows in it.
        for (int i = 0; i < 4; i++) {
            tileRow1[i].region.getTexture().dispose();
            tileRow1Logo[i].region.getTexture().dispose();
            tileRow1Check[i].region.getTexture().dispose();
            tileRow2[i].region.getTexture().dispose();
            tileRow2Logo[i].region.getTexture().dispose();
            tileRow2Check[i].region.getTexture().dispose();
            tileRow3[i].region.getTexture().dispose();
            tileRow3Logo[i].region.getTexture().dispose();
            tileRow3Check[i].region.getTexture().dispose();
            tileRow4[i].region.getTexture().dispose();
            tileRow4Logo[i].region.getTexture().dispose();
            tileRow4Check[i].region.getTexture().dispose();
            tileRow5[i].region.getTexture().dispose();
            tileRow5Logo[i].region.getTexture().dispose();
            tileRow5Check[i].region.getTexture().dispose();
        }
        // Called last, after this screen has released its own textures.
        super.dispose();
    }

    /**
     * Builds the 20 tiles and their endless pulse animations, then reads the stored level and
     * draws the logos of its page. It must run before showButtons, because updateButtons relies on
     * the logoNum set here. It must also run before touches, which attaches listeners to these
     * tile actors.
     */
    public void createTiles(){
        // Each array holds the four columns of one row.
        tileRow1 = new BaseActor[4];
        tileRow2 = new BaseActor[4];
        tileRow3 = new BaseActor[4];
        tileRow4 = new BaseActor[4];
        tileRow5 = new BaseActor[4];
        tileRow1Logo = new BaseActor[4];
        tileRow2Logo = new BaseActor[4];
        tileRow3Logo = new BaseActor[4];
        tileRow4Logo = new BaseActor[4];
        tileRow5Logo = new BaseActor[4];
        tileRow1Check = new BaseActor[4];
        tileRow2Check = new BaseActor[4];
        tileRow3Check = new BaseActor[4];
        tileRow4Check = new BaseActor[4];
        tileRow5Check = new BaseActor[4];
        // initializes actor objects (doesn't give them a texture or real dimensions)
        for (int i = 0; i < 4; i++) {
            tileRow1[i] = new BaseActor();
            tileRow2[i] = new BaseActor();
            tileRow3[i] = new BaseActor();
            tileRow4[i] = new BaseActor();
            tileRow5[i] = new BaseActor();
            tileRow1Logo[i] = new BaseActor();
            tileRow2Logo[i] = new BaseActor();
            tileRow3Logo[i] = new BaseActor();
            tileRow4Logo[i] = new BaseActor();
            tileRow5Logo[i] = new BaseActor();
            tileRow1Check[i] = new BaseActor();
            tileRow2Check[i] = new BaseActor();
            tileRow3Check[i] = new BaseActor();
            tileRow4Check[i] = new BaseActor();
            tileRow5Check[i] = new BaseActor();
        }
        // One generator supplies every tile's pulse period, so each tile draws its own value.
        Random random = new Random();

        // assigns tiles values and adds to mainStage
        for (int i = 0; i < 4; i++){
            // Tiles are centred at 17%, 39%, 61% and 83% of the world width; for i = 2 the factor
            // is 2 × 0.22 + 0.17 = 0.61. Subtracting half the tile size turns that centre into the
            // lower-left corner that setPosition takes.
            tileRow1[i] = new BaseActor();
            // Every tile loads its own Texture from the same image file, which is why dispose
            // releases each one separately.
            tileRow1[i].setTexture( new Texture(Gdx.files.internal("misc/mahjong_tile.png")) );
            tileRow1[i].setPosition(
                    viewport.getWorldWidth() * (i*0.22f+0.17f) - tileRow1[i].getWidth()/2,
                    viewport.getWorldHeight() * 0.8f - tileRow1[i].getHeight()/2
            );
            mainStage.addActor(tileRow1[i]);
            // nextInt(20) returns 0 to 19, so each half of a pulse lasts from 10/6 ≈ 1.67 s to
            // 29/6 ≈ 4.83 s. A draw of 8, for example, gives 18/6 = 3 s to darken and 3 s to
            // brighten, so the full pulse takes 6 s.
            float randomNum = (random.nextInt(20)+10)/6f;
            // Tints the tile to 75% grey and back, forever. Because each tile has its own
            // duration, neighbouring tiles drift out of step.
            tileRow1[i].addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.75f, 0.75f,0.75f, 1f), randomNum),
                    Actions.color(new Color(1f, 1f,1f, 1f), randomNum)
            )));

            tileRow2[i] = new BaseActor();
            tileRow2[i].setTexture( new Texture(Gdx.files.internal("misc/mahjong_tile.png")) );
            // Rows 2 to 5 take their width and height from tileRow1[i]. Every row loads the same
            // tile image, so those sizes match. Each row sits 12% of the world height below the
            // one above.
            tileRow2[i].setPosition(
                    viewport.getWorldWidth() * (i*0.22f+0.17f) - tileRow1[i].getWidth()/2,
                    viewport.getWorldHeight() * 0.68f - tileRow1[i].getHeight()/2
            );
            mainStage.addActor(tileRow2[i]);
            // Each row's tile draws its own period from the shared generator.
            randomNum = (random.nextInt(20)+10)/6f;
            tileRow2[i].addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.75f, 0.75f,0.75f, 1f), randomNum),
                    Actions.color(new Color(1f, 1f,1f, 1f), randomNum)
            )));

            tileRow3[i] = new BaseActor();
            tileRow3[i].setTexture( new Texture(Gdx.files.internal("misc/mahjong_tile.png")) );
            tileRow3[i].setPosition(
                    viewport.getWorldWidth() * (i*0.22f+0.17f) - tileRow1[i].getWidth()/2,
                    viewport.getWorldHeight() * 0.56f - tileRow1[i].getHeight()/2
            );
            mainStage.addActor(tileRow3[i]);
            randomNum = (random.nextInt(20)+10)/6f;
            tileRow3[i].addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.75f, 0.75f,0.75f, 1f), randomNum),
                    Actions.color(new Color(1f, 1f,1f, 1f), randomNum)
            )));

            tileRow4[i] = new BaseActor();
            tileRow4[i].setTexture( new Texture(Gdx.files.internal("misc/mahjong_tile.png")) );
            tileRow4[i].setPosition(
                    viewport.getWorldWidth() * (i*0.22f+0.17f) - tileRow1[i].getWidth()/2,
                    viewport.getWorldHeight() * 0.44f - tileRow1[i].getHeight()/2
            );
            mainStage.addActor(tileRow4[i]);
            randomNum = (random.nextInt(20)+10)/6f;
            tileRow4[i].addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.75f, 0.75f,0.75f, 1f), randomNum),
                    Actions.color(new Color(1f, 1f,1f, 1f), randomNum)
            )));

            tileRow5[i] = new BaseActor();
            tileRow5[i].setTexture( new Texture(Gdx.files.internal("misc/mahjong_tile.png")) );
            tileRow5[i].setPosition(
                    viewport.getWorldWidth() * (i*0.22f+0.17f) - tileRow1[i].getWidth()/2,
                    viewport.getWorldHeight() * 0.32f - tileRow1[i].getHeight()/2
            );
            mainStage.addActor(tileRow5[i]);
            randomNum = (random.nextInt(20)+10)/6f;
            tileRow5[i].addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.75f, 0.75f,0.75f, 1f), randomNum),
                    Actions.color(new Color(1f, 1f,1f, 1f), randomNum)
            )));
        }

        // gets respective level number from player prefs
        logoNum = prefs.getInteger("level");
        // The stored level chooses the page shown at start. Level 23, for example, gives (23-1)/20
        // = 1, so the grid shows entries 20 to 39, which are levels 21 to 40. convertToPageNum
        // also stores pageNum, which the tile listeners later read.
        System.out.println("logoNum = " + logoNum);
        // passes page number to this function to get logo values
        showLogos(convertToPageNum(logoNum));

    }

    /**
     * Copies four fields of the zero-based quiz entry into this screen's fields. Each call
     * overwrites the values from the previous entry, and showLogos reads only filename afterwards.
     * indexNum must be a valid index into QuizGame.quizEntry.
     */
    private void assignEntryToLocal(int indexNum){
        logo = QuizGame.quizEntry[indexNum].name;
        clue = QuizGame.quizEntry[indexNum].clue;
        filename = QuizGame.quizEntry[indexNum].filename;
        repeating = QuizGame.quizEntry[indexNum].repeating;
    }

    /**
     * Maps a level to its page of 20 by integer division. For example, level 47 gives (47 - 1) / 20
     * = 2, the third page. It also stores the result in the pageNum field, which the tile listeners
     * read when turning a tap into a level.
     */
    public int convertToPageNum(int logoNum){
        // Prints the value left by the previous call, before it is overwritten.
        System.out.println("pageNum1 = " + pageNum);

        // Levels 1 to 20 map to page 0 and levels 81 to 100 map to page 4, so the first entry on
        // each page is the level just after a multiple of 20.
        pageNum = (logoNum-1)/20;

        // a level above 100 would point past the last page,
        // so stay on the last page and store level 99
        if (pageNum == 5){
            // This branch runs only for stored levels 101 to 120. A level of 105, for example,
            // gives (105-1)/20 = 5, so the page becomes 4 and the stored level becomes 99. Level
            // 99 is above 80, so updateButtons treats it as the last page. The logoNum field
            // passed in keeps its old value here.
            pageNum = 4;
            prefs.putInteger("level", 99);
            prefs.flush();
        }
        System.out.println("pageNum2 = " + pageNum);

        return pageNum;
    }

    // show tiles based on page number (should be within 0 to 4)
    public void showLogos(int pageNum) {

        // The parameter hides the pageNum field. The five loops differ only in their row arrays
        // and in an offset of 0, 4, 8, 12 or 16 added to pageNum*20, so entry pageNum*20 + offset
        // + i goes on column i of that row. Indices run from pageNum*20 to pageNum*20 + 19, so
        // QuizGame.quizEntry must hold at least that many entries.
        for (int i = 0; i < 4; i++) {
            assignEntryToLocal(pageNum*20 + i);
            // A new logo actor replaces this array slot. The actor it replaces must already be off
            // the stage with its texture disposed, which clearPreviousLogos does before each page
            // change.
            tileRow1Logo[i] = new BaseActor();
            // The image path is logos/ plus the entry's filename with an _a suffix.
            tileRow1Logo[i].setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.png")));
            tileRow1Logo[i].setScale(0.3f);
            // The logo is drawn at 30% scale, so the offsets use the scaled size. For a tile at x
            // 100 that is 80 wide, and a logo 200 wide, x = 100 + 40 − 200 × 0.53 × 0.3 = 108.2.
            // The factors 0.53 and 0.475 move the logo slightly away from a plain half-size
            // offset.
            tileRow1Logo[i].setPosition(
                    tileRow1[i].getX() + tileRow1[i].getWidth() / 2.0f - tileRow1Logo[i].getWidth() * 0.53f * 0.3f,
                    tileRow1[i].getY() + tileRow1[i].getHeight() / 2.0f - tileRow1Logo[i].getHeight() * 0.475f * .3f
            );
            // The logo and check ignore touches, so a tap on them falls through to the tile
            // underneath, whose listener starts the level.
            tileRow1Logo[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow1Logo[i]);

            tileRow1Check[i] = new BaseActor();
            tileRow1Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
            // Places the check in the tile's lower-right corner, with its right edge on the tile's
            // right edge and its bottom on the tile's bottom.
            tileRow1Check[i].setPosition(
                    tileRow1[i].getX() + tileRow1[i].getWidth() - tileRow1Check[i].getWidth(),
                    tileRow1[i].getY()
            );
            tileRow1Check[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow1Check[i]);
            // Solved flags use one-based level numbers while quiz entries are zero-based, hence
            // the +1. On page 1, column 2 of row 1 is entry 22 and looks up levelSolved23. A flag
            // that was never stored reads as false, so the check stays hidden.
            if (!prefs.getBoolean("levelSolved" + ((pageNum * 20 + i) + 1))) {
                tileRow1Check[i].setVisible(false);
            }

        }

        for (int i = 0; i < 4; i++) {
            // Row 2 holds page entries 4 to 7. On page 3, for example, column 1 is entry 65 and
            // checks levelSolved66.
            assignEntryToLocal(pageNum*20 + i + 4);
            tileRow2Logo[i] = new BaseActor();
            tileRow2Logo[i].setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.png")));
            tileRow2Logo[i].setScale(0.3f);
            tileRow2Logo[i].setPosition(
                    tileRow2[i].getX() + tileRow2[i].getWidth() / 2.0f - tileRow2Logo[i].getWidth() * 0.53f * .3f,
                    tileRow2[i].getY() + tileRow2[i].getHeight() / 2.0f - tileRow2Logo[i].getHeight() * 0.475f * .3f
            );
            tileRow2Logo[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow2Logo[i]);

            tileRow2Check[i] = new BaseActor();
            tileRow2Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
            tileRow2Check[i].setPosition(
                    tileRow2[i].getX() + tileRow2[i].getWidth() - tileRow2Check[i].getWidth(),
                    tileRow2[i].getY()
            );
            tileRow2Check[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow2Check[i]);
            if (!prefs.getBoolean("levelSolved" + ((pageNum * 20 + i + 4) + 1))) {
                tileRow2Check[i].setVisible(false);
            }

        }

        for (int i = 0; i < 4; i++) {
            // Row 3 holds page entries 8 to 11. On page 0, column 0 is entry 8, which is level 9.
            assignEntryToLocal(pageNum*20 + i + 8);
            tileRow3Logo[i] = new BaseActor();
            tileRow3Logo[i].setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.png")));
            tileRow3Logo[i].setScale(0.3f);
            tileRow3Logo[i].setPosition(
                    tileRow3[i].getX() + tileRow3[i].getWidth() / 2.0f - tileRow3Logo[i].getWidth() * 0.53f * .3f,
                    tileRow3[i].getY() + tileRow3[i].getHeight() / 2.0f - tileRow3Logo[i].getHeight() * 0.475f * .3f
            );
            tileRow3Logo[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow3Logo[i]);

            tileRow3Check[i] = new BaseActor();
            tileRow3Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
            tileRow3Check[i].setPosition(
                    tileRow3[i].getX() + tileRow3[i].getWidth() - tileRow3Check[i].getWidth(),
                    tileRow3[i].getY()
            );
            tileRow3Check[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow3Check[i]);
            if (!prefs.getBoolean("levelSolved" + ((pageNum * 20 + i + 8) + 1))) {
                tileRow3Check[i].setVisible(false);
            }

        }

        for (int i = 0; i < 4; i++) {
            // Row 4 holds page entries 12 to 15. On page 2, column 3 is entry 55, which is level
            // 56.
            assignEntryToLocal(pageNum*20 + i + 12);
            tileRow4Logo[i] = new BaseActor();
            tileRow4Logo[i].setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.png")));
            tileRow4Logo[i].setScale(0.3f);
            tileRow4Logo[i].setPosition(
                    tileRow4[i].getX() + tileRow4[i].getWidth() / 2.0f - tileRow4Logo[i].getWidth() * 0.53f * .3f,
                    tileRow4[i].getY() + tileRow4[i].getHeight() / 2.0f - tileRow4Logo[i].getHeight() * 0.475f * .3f
            );
            tileRow4Logo[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow4Logo[i]);

            tileRow4Check[i] = new BaseActor();
            tileRow4Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
            tileRow4Check[i].setPosition(
                    tileRow4[i].getX() + tileRow4[i].getWidth() - tileRow4Check[i].getWidth(),
                    tileRow4[i].getY()
            );
            tileRow4Check[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow4Check[i]);
            if (!prefs.getBoolean("levelSolved" + ((pageNum * 20 + i + 12) + 1))) {
                tileRow4Check[i].setVisible(false);
            }

        }

        for (int i = 0; i < 4; i++) {
            // Row 5 holds page entries 16 to 19. On page 4, column 3 is entry 99, which is level
            // 100, the highest index this method can reach.
            assignEntryToLocal(pageNum*20 + i + 16);
            tileRow5Logo[i] = new BaseActor();
            tileRow5Logo[i].setTexture(new Texture(Gdx.files.internal("logos/" + filename + "_a.png")));
            tileRow5Logo[i].setScale(0.3f);
            tileRow5Logo[i].setPosition(
                    tileRow5[i].getX() + tileRow5[i].getWidth() / 2.0f - tileRow5Logo[i].getWidth() * 0.53f * .3f,
                    tileRow5[i].getY() + tileRow5[i].getHeight() / 2.0f - tileRow5Logo[i].getHeight() * 0.475f * .3f
            );
            tileRow5Logo[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow5Logo[i]);

            tileRow5Check[i] = new BaseActor();
            tileRow5Check[i].setTexture(new Texture(Gdx.files.internal("misc/greencheck.png")));
            tileRow5Check[i].setPosition(
                    tileRow5[i].getX() + tileRow5[i].getWidth() - tileRow5Check[i].getWidth(),
                    tileRow5[i].getY()
            );
            tileRow5Check[i].setTouchable(Touchable.disabled);
            mainStage.addActor(tileRow5Check[i]);
            if (!prefs.getBoolean("levelSolved" + ((pageNum * 20 + i + 16) + 1))) {
                tileRow5Check[i].setVisible(false);
            }

        }


    }

    /**
     * Builds Prev, More Apps and Next along the bottom, centred at 20%, 50% and 80% of the width,
     * each with a two-line label. It then decides which page buttons show. The labels ignore
     * touches so taps reach the button beneath them. It must run after createTiles has set
     * logoNum.
     */
    public void showButtons(){
        // next and previous buttons (depending on page #)
        nextButton = new BaseActor();
        nextButton.setTexture(new Texture(Gdx.files.internal("buttons/nextbutton.png")));
        // x centres the button on 80% of the world width, and y puts its bottom edge at 12% of the
        // world height.
        nextButton.setPosition(viewport.getWorldWidth()*0.8f - nextButton.getWidth()/2.0f, viewport.getWorldHeight()*0.12f);
        mainStage.addActor(nextButton);
        nextLabel = new Label("Next", guessLogoSmallAnotherStyle);
        // The two text lines are centred at 69% and 36% of the button height. The factor 0.485
        // instead of 0.5 places them just left of the horizontal middle.
        nextLabel.setPosition(nextButton.getX() + nextButton.getWidth()*0.485f - nextLabel.getWidth()/2.0f, nextButton.getY() + nextButton.getHeight()*0.69f - nextLabel.getHeight()*.5f);
        nextLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(nextLabel);
        nextPageLabel = new Label("Page", guessLogoSmallAnotherStyle);
        nextPageLabel.setPosition(nextButton.getX() + nextButton.getWidth()*0.485f - nextPageLabel.getWidth()/2.0f, nextButton.getY() + nextButton.getHeight()*0.36f - nextPageLabel.getHeight()*.5f);
        nextPageLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(nextPageLabel);

        prevButton = new BaseActor();
        // Prev uses the same image as Next.
        prevButton.setTexture(new Texture(Gdx.files.internal("buttons/nextbutton.png")));
        prevButton.setPosition(viewport.getWorldWidth()*0.2f - prevButton.getWidth()/2.0f, viewport.getWorldHeight()*0.12f);
        mainStage.addActor(prevButton);
        prevLabel = new Label("Prev", guessLogoSmallAnotherStyle);
        prevLabel.setPosition(prevButton.getX() + prevButton.getWidth()*0.485f - prevLabel.getWidth()/2.0f, prevButton.getY() + prevButton.getHeight()*0.69f - prevLabel.getHeight()*.5f);
        prevLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(prevLabel);
        prevPageLabel = new Label("Page", guessLogoSmallAnotherStyle);
        prevPageLabel.setPosition(prevButton.getX() + prevButton.getWidth()*0.485f - prevPageLabel.getWidth()/2.0f, prevButton.getY() + prevButton.getHeight()*0.36f - prevPageLabel.getHeight()*.5f);
        prevPageLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(prevPageLabel);

        moreAppsButton = new BaseActor();
        moreAppsButton.setTexture(new Texture(Gdx.files.internal("buttons/ratebutton.png")));
        moreAppsButton.setPosition(viewport.getWorldWidth()*0.5f - moreAppsButton.getWidth()/2.0f, viewport.getWorldHeight()*0.12f);
        mainStage.addActor(moreAppsButton);
        // These labels are local variables, so only the flash animations below refer to them.
        Label moreLabel = new Label("More", guessLogoSmallDarkStyle);
        moreLabel.setPosition(moreAppsButton.getX() + moreAppsButton.getWidth()*0.485f - moreLabel.getWidth()/2.0f, moreAppsButton.getY() + moreAppsButton.getHeight()*0.69f - moreLabel.getHeight()*.5f);
        moreLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(moreLabel);
        Label appLabel = new Label("Apps", guessLogoSmallDarkStyle);
        appLabel.setPosition(moreAppsButton.getX() + moreAppsButton.getWidth()*0.485f - appLabel.getWidth()/2.0f, moreAppsButton.getY() + moreAppsButton.getHeight()*0.36f - appLabel.getHeight()*.5f);
        appLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(appLabel);
        // The flash depends on two flags. The first run finds firstTime false, skips the flash and
        // stores firstTime as true. Later runs flash the button unless appRated is true. When
        // appRated is true the else branch runs again and rewrites firstTime as true, which leaves
        // it unchanged.
        if (prefs.getBoolean("firstTime") && !prefs.getBoolean("appRated")){
            // Twelve tint steps of 0.5 s, six dark-and-light pairs, make a 6 s flash. Both labels
            // run the same sequence, so the text dims together with the button.
            moreAppsButton.addAction(Actions.sequence(
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f)
            ));
            moreLabel.addAction(Actions.sequence(
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f)
            ));
            appLabel.addAction(Actions.sequence(
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f),
                    Actions.color(new Color(0.65f, 0.65f, 0.65f, 1f), 0.5f),
                    Actions.color(new Color(1f, 1f, 1f, 1f), 0.5f)
            ));
        } else {
            prefs.putBoolean("firstTime", true);
            prefs.flush();
        }
        // Needs the page buttons just built and the logoNum already set by createTiles.
        updateButtons();
    }

    // creates and adds objects to stage
    @Override
    public void create()
    {

        // Runs before any preference is read below.
        loadState();

        // Starting in menuState lets the tile and button listeners respond from the first frame.
        state = menuState;

        background = new BaseActor();
        background.setTexture( new Texture(Gdx.files.internal("misc/main_screen_bk.png")) );
        // Stretches the background over the whole world area.
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        mainStage.addActor(background);

        logoText = new BaseActor();
        logoText.setTexture(new Texture(Gdx.files.internal("misc/nesquiz.png")));
        logoText.setPosition(
                viewport.getWorldWidth()*0.45f - logoText.getWidth()/2,
                viewport.getWorldHeight()*0.95f - logoText.getHeight()/2
        );
        mainStage.addActor(logoText);
        // fadeOut(0) hides the title at once. After a 1 s delay it fades in over 0.5 s.
        logoText.addAction(Actions.sequence(
                Actions.fadeOut(0.0f),
                Actions.delay(1.0f),
                Actions.fadeIn(0.5f)
        ));

        // score label shows the number of solved games (blank when none are solved)
        scoreLabel = new Label("You've Solved " + prefs.getInteger("totalPoints") + " Games", guessLogoSmallStyle);
        // Centred alignment keeps the text in the middle even when setText below replaces it. The
        // label's size comes from the constructor text and setText leaves that size alone, so
        // shorter text is centred within the original box.
        scoreLabel.setAlignment(Align.center);
        // totalPoints chooses the text. 0 gives an empty label, 1 gives the singular "Game", and
        // 100 gives the congratulation. Any other count, such as 37, keeps "You've Solved 37
        // Games" from the constructor.
        if (prefs.getInteger("totalPoints") == 0)
            scoreLabel.setText("");
        else if (prefs.getInteger("totalPoints") == 1)
            scoreLabel.setText("You've Solved " + prefs.getInteger("totalPoints") + " Game");
        else if (prefs.getInteger("totalPoints") == 100)
            scoreLabel.setText("Congratulations! 100 Solved!");
        // x centres the label using its width, and y puts its bottom at 87% of the world height,
        // just below the title.
        scoreLabel.setPosition(
                viewport.getWorldWidth() / 2 - scoreLabel.getWidth() * 0.5f,
                viewport.getWorldHeight() * 0.87f
        );
        scoreLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(scoreLabel);

        // After 0.75 s the title begins to sway. It moves right by 10% of the world width over 3 s
        // and back over 3 s, forever. moveBy is relative, so the sway starts from wherever the
        // title is when the task runs.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                logoText.addAction(Actions.forever(Actions.sequence(Actions.moveBy(viewport.getWorldWidth()*0.1f, 0f, 3f), Actions.moveBy(-viewport.getWorldWidth()*0.1f, 0f, 3f))));

            }
        }, 0.75f);

        // Order matters here. createTiles sets logoNum, which showButtons needs for updateButtons,
        // and touches needs every tile and button to exist already.
        createTiles();

        showButtons();

        // Reset sits in the top-right corner, clear of the swaying title.
        resetButton = new BaseActor();
        resetButton.setTexture(new Texture(Gdx.files.internal("buttons/ratebutton.png")));
        // Centres the button on 90% of the width and 95% of the height, in the top-right area.
        resetButton.setPosition(viewport.getWorldWidth()*0.9f - resetButton.getWidth()/2.0f, viewport.getWorldHeight()*0.95f - resetButton.getHeight()/2.0f);
        mainStage.addActor(resetButton);
        resetLabel = new Label("Reset", guessLogoSmallDarkStyle);
        resetLabel.setPosition(resetButton.getX() + resetButton.getWidth()*0.485f - resetLabel.getWidth()/2.0f, resetButton.getY() + resetButton.getHeight()*0.5f - resetLabel.getHeight()*.5f);
        resetLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetLabel);

        whiteBackground = new BaseActor();
        // The overlay is added last, so at this point it is drawn above every other actor.
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        // Alpha 0 keeps the overlay invisible until a fade or a popup raises it.
        whiteBackground.setColor(1, 1, 1, 0);
        mainStage.addActor(whiteBackground);
        // Disabled touch lets taps pass through the overlay to the tiles and buttons below, even
        // while it is visible.
        whiteBackground.setTouchable(Touchable.disabled);

        // Listeners are attached last, once every actor they refer to exists.
        touches();

    } //end create

    /**
     * Attaches one listener to each tile and one to each of the four menu buttons. The 20 tile
     * listeners differ only in the number 1 to 20 added to pageNum*20, which is the tile's
     * position in reading order. pageNum is read when a tile is touched, not when its listener is
     * made, so the same listeners remain correct after a page change without being rebuilt.
     */
    private void touches() {
        System.out.println("Activating Touches");

        // sets up tile touch listeners

        tileRow1[0].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                // Tiles respond only in the menu, so taps made while a popup is open do nothing.
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // The level is not handed to GameScreen directly; it travels through the
                    // stored preference, so it is written and flushed before the switch. On page 2
                    // this first tile stores 41.
                    prefs.putInteger("level", pageNum*20 + 1);
                    prefs.flush();
                    System.out.println("pageNum = " + pageNum);
                    System.out.println("logo = " + (pageNum*20 + 1));

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    // The overlay becomes fully opaque after 0.2 s, well before the switch at 0.5
                    // s.
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    // The wait runs on a separate thread so the render thread keeps drawing the
                    // fade. After 500 ms the thread hands the screen change to
                    // Gdx.app.postRunnable, which runs it on the render thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                // Returning false leaves the touch unclaimed, so this listener receives no
                // touch-up for it; all the work is done on touch-down.
                return false;
            }
        } );

        tileRow1[1].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Second tile of row 1, level pageNum*20 + 2; on page 1 that is 22.
                    prefs.putInteger("level", pageNum*20 + 2);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow1[2].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Third tile of row 1, level pageNum*20 + 3; on page 0 that is 3.
                    prefs.putInteger("level", pageNum*20 + 3);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow1[3].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Last tile of row 1, level pageNum*20 + 4; on page 3 that is 64.
                    prefs.putInteger("level", pageNum*20 + 4);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow2[0].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // The first tile of row 2 continues the count at 5; on page 4 it stores level
                    // 85.
                    prefs.putInteger("level", pageNum*20 + 5);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow2[1].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 6; on page 2 that is 46.
                    prefs.putInteger("level", pageNum*20 + 6);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow2[2].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 7; on page 1 that is 27.
                    prefs.putInteger("level", pageNum*20 + 7);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow2[3].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 8, the end of row 2; on page 0 that is 8.
                    prefs.putInteger("level", pageNum*20 + 8);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow3[0].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Row 3 starts at offset 9; on page 3 this tile stores level 69.
                    prefs.putInteger("level", pageNum*20 + 9);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow3[1].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 10; on page 4 that is 90.
                    prefs.putInteger("level", pageNum*20 + 10);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow3[2].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 11; on page 2 that is 51.
                    prefs.putInteger("level", pageNum*20 + 11);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow3[3].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 12, the end of row 3; on page 1 that is 32.
                    prefs.putInteger("level", pageNum*20 + 12);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow4[0].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Row 4 starts at offset 13; on page 0 this tile stores level 13.
                    prefs.putInteger("level", pageNum*20 + 13);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow4[1].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 14; on page 3 that is 74.
                    prefs.putInteger("level", pageNum*20 + 14);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow4[2].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 15; on page 4 that is 95.
                    prefs.putInteger("level", pageNum*20 + 15);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow4[3].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 16, the end of row 4; on page 2 that is 56.
                    prefs.putInteger("level", pageNum*20 + 16);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow5[0].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Row 5 starts at offset 17; on page 1 this tile stores level 37.
                    prefs.putInteger("level", pageNum*20 + 17);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow5[1].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 18; on page 0 that is 18.
                    prefs.putInteger("level", pageNum*20 + 18);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow5[2].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Level pageNum*20 + 19; on page 3 that is 79.
                    prefs.putInteger("level", pageNum*20 + 19);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        tileRow5[3].addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state == menuState) {
                    System.out.println("Play Button Tapped");
                    // Last tile of the grid, level pageNum*20 + 20; on page 4 that is 100, the
                    // highest level a tile can store.
                    prefs.putInteger("level", pageNum*20 + 20);
                    prefs.flush();

                    // fades to white, then opens the game screen after half a second
                    playSound(startSound);
                    whiteBackground.addAction(Actions.fadeIn(0.2f));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            long timeWait = 500;
                            while(System.currentTimeMillis()<time + timeWait);
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new GameScreen(game));
                                }
                            });
                        }
                    }).start();
                }
                return false;
            }
        } );

        moreAppsButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {

                // The press flash and the click sound happen in any state, but the popup opens
                // only from the menu. The flash shows a grey tint for 0.05 s and then sets white
                // at 90% alpha, which the button keeps afterwards.
                moreAppsButton.addAction(Actions.sequence(
                        Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                        Actions.delay(0.05f),
                        Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                ));
                playSound(clickSound);
                if (state == menuState) {
                    showMoreAppsPopup();
                }
            return false;
            }
        } );

        // The reset popup opens only from the menu state, like More Apps.
        resetButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                playSound(clickSound);
                // resetState is set before the popup is built, which blocks the tiles and page
                // buttons while it is open. The click sound plays even when a popup is already
                // showing.
                if (state == menuState) {
                    state = resetState;
                    showResetPopup();
                }
                return false;
            }
        } );

        nextButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                // Outside the menu the tap is ignored before any flash or sound.
                if (state != menuState) return false;
                nextButton.addAction(Actions.sequence(
                        Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                        Actions.delay(0.05f),
                        Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                ));
                playSound(clickSound);
                // The old page's logo and check textures are released before showLogos loads those
                // for the new page.
                clearPreviousLogos();
                // Moves the stored level forward by one page; level 23 becomes 43, which is page
                // 2. Next is shown only while logoNum is 80 or less, so from the menu the result
                // stays at 100 or below.
                prefs.putInteger("level", prefs.getInteger("level") + 20);
                prefs.flush();
                // logoNum must follow the stored level, because updateButtons picks the visible
                // buttons from it.
                logoNum = prefs.getInteger("level");
                showLogos(convertToPageNum(logoNum));
                updateButtons();

                // recreates whiteBackground and puts it back on top of the stage
                whiteBackground.remove();
                whiteBackground.region.getTexture().dispose();
                whiteBackground = new BaseActor();
                whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
                whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
                whiteBackground.setColor(1, 1, 1, 0);
                mainStage.addActor(whiteBackground);
                whiteBackground.setTouchable(Touchable.disabled);

                return false;
            }
        } );

        prevButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                if (state != menuState) return false;
                prevButton.addAction(Actions.sequence(
                        Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                        Actions.delay(0.05f),
                        Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                ));
                playSound(clickSound);
                clearPreviousLogos();
                // Prev is shown only while logoNum is above 20, so from the menu the result stays
                // at 1 or more; level 35 becomes 15, which is page 0.
                prefs.putInteger("level", prefs.getInteger("level") - 20);
                prefs.flush();
                logoNum = prefs.getInteger("level");
                // The same sequence as Next: clear the old page, rebuild it from the new stored
                // level, refresh the buttons, then put the overlay back on top.
                showLogos(convertToPageNum(logoNum));
                updateButtons();

                // recreates whiteBackground and puts it back on top of the stage
                whiteBackground.remove();
                whiteBackground.region.getTexture().dispose();
                whiteBackground = new BaseActor();
                whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
                whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
                whiteBackground.setColor(1, 1, 1, 0);
                mainStage.addActor(whiteBackground);
                whiteBackground.setTouchable(Touchable.disabled);

                return false;
            }
        } );
    }

    /**
     * Shows both page buttons except at the ends. Up to 20, which is page 0, Prev and its labels
     * are hidden. Above 80, which is page 4, Next and its labels are hidden. These thresholds
     * match the 20-per-page division in convertToPageNum.
     */
    private void updateButtons(){
        // Level 20 still hides Prev because it is on page 0, and level 100 hides Next. A level
        // such as 47 falls through to the last branch, where both buttons and all their labels
        // show.
        if (logoNum <= 20) {
            prevButton.setVisible(false);
            prevLabel.setVisible(false);
            prevPageLabel.setVisible(false);
            nextButton.setVisible(true);
            nextLabel.setVisible(true);
            nextPageLabel.setVisible(true);
        }
        else if (logoNum > 80) {
            prevButton.setVisible(true);
            prevLabel.setVisible(true);
            prevPageLabel.setVisible(true);
            nextButton.setVisible(false);
            nextLabel.setVisible(false);
            nextPageLabel.setVisible(false);
        }
        else {
            prevButton.setVisible(true);
            nextButton.setVisible(true);
            prevLabel.setVisible(true);
            prevPageLabel.setVisible(true);
            nextLabel.setVisible(true);
            nextPageLabel.setVisible(true);
        }
    }

    /**
     * Takes the 40 logo and check actors of the current page off the stage and disposes their
     * textures. Call it only just before showLogos builds the next page: until then the arrays
     * still hold the removed actors, and their textures are gone.
     */
    private void clearPreviousLogos() {
        for (int i = 0; i < 4; i++){
            tileRow1Logo[i].remove();
            tileRow1Logo[i].region.getTexture().dispose();
            tileRow2Logo[i].remove();
            tileRow2Logo[i].region.getTexture().dispose();
            tileRow3Logo[i].remove();
            tileRow3Logo[i].region.getTexture().dispose();
            tileRow4Logo[i].remove();
            tileRow4Logo[i].region.getTexture().dispose();
            tileRow5Logo[i].remove();
            tileRow5Logo[i].region.getTexture().dispose();
            tileRow1Check[i].remove();
            tileRow1Check[i].region.getTexture().dispose();
            tileRow2Check[i].remove();
            tileRow2Check[i].region.getTexture().dispose();
            tileRow3Check[i].remove();
            tileRow3Check[i].region.getTexture().dispose();
            tileRow4Check[i].remove();
            tileRow4Check[i].region.getTexture().dispose();
            tileRow5Check[i].remove();
            tileRow5Check[i].region.getTexture().dispose();
        }
    }

    /**
     * Builds the reset confirmation. The menu's overlay is released and a new one, assigned to
     * whiteBackground, dims the menu; closing the popup clears it again for the fade to a level.
     */
    private void showResetPopup() {

        System.out.println("entering reset popup");

        // The menu's overlay texture is released before a new overlay is made. The new one is
        // added after every menu actor but before the popup actors, so it dims the menu while the
        // popup above it stays fully visible.
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1, 1, 1, 0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        // Alpha drops to 0 at once and then rises to 0.6 over 0.4 s, giving a light white veil
        // over the menu.
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1f, 1f, 1f, 0.6f), 0.4f));

        resetPopup = new BaseActor();
        resetPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        // Centred horizontally, with its middle at 60% of the world height.
        resetPopup.setPosition(
                viewport.getWorldWidth() / 2 - resetPopup.getWidth()*0.5f,
                viewport.getWorldHeight()*0.6f - resetPopup.getHeight() / 2
        );
        mainStage.addActor(resetPopup);

        resetPopupLabel = new Label("RESET", levelOverWhiteStyle);
        // The title sits at 70.3% of the world height, near the top of the frame.
        resetPopupLabel.setPosition(
                viewport.getWorldWidth()/2 - resetPopupLabel.getWidth()*.5f,
                viewport.getWorldHeight()*0.703f
        );
        resetPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetPopupLabel);

        resetNoButton = new BaseActor();
        resetNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // No is centred at 30% and Yes at 70% of the width, both with their bottom edge at 35% of
        // the world height.
        resetNoButton.setPosition(
                viewport.getWorldWidth()*0.30f - resetNoButton.getWidth() / 2,
                viewport.getWorldHeight()*0.35f
        );
        mainStage.addActor(resetNoButton);
        resetNoLabel = new Label("NO", buttonWhiteStyle);
        resetNoLabel.setPosition(
                resetNoButton.getX() + (resetNoButton.getWidth()/2) - resetNoLabel.getWidth() / 2,
                resetNoButton.getY() + (resetNoButton.getHeight()/2) - resetNoLabel.getHeight() / 2
        );
        resetNoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetNoLabel);

        resetYesButton = new BaseActor();
        resetYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
        resetYesButton.setPosition(
                viewport.getWorldWidth()*0.70f - resetYesButton.getWidth() / 2,
                viewport.getWorldHeight()*0.35f
        );
        mainStage.addActor(resetYesButton);
        resetYesLabel = new Label("YES", buttonWhiteStyle);
        resetYesLabel.setPosition(
                resetYesButton.getX() + (resetYesButton.getWidth()/2) - resetYesLabel.getWidth() / 2,
                resetYesButton.getY() + (resetYesButton.getHeight()/2) - resetYesLabel.getHeight() / 2
        );
        resetYesLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(resetYesLabel);

        resetMessageLabel = new Label[4];

        resetMessageLabel[0] = new Label("Confirm: Do you wish to", messagePopupStyle);
        // The four message lines are centred horizontally and step down by 4% of the height, from
        // 62% to 50%.
        resetMessageLabel[0].setPosition(
                viewport.getWorldWidth()*0.5f - resetMessageLabel[0].getWidth() / 2,
                viewport.getWorldHeight()*0.62f
        );
        resetMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[0]);

        resetMessageLabel[1] = new Label("reset the game to Level 1?", messagePopupStyle);
        resetMessageLabel[1].setPosition(
                viewport.getWorldWidth()*0.5f - resetMessageLabel[1].getWidth() / 2,
                viewport.getWorldHeight()*0.58f
        );
        resetMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[1]);

        // The coin count is read when the popup opens, so the text shows the value at that moment,
        // for example "Your coin count of 250".
        resetMessageLabel[2] = new Label("Your coin count of " + prefs.getInteger("coinAmount"), messagePopupStyle);
        resetMessageLabel[2].setPosition(
                viewport.getWorldWidth()*0.5f - resetMessageLabel[2].getWidth() / 2,
                viewport.getWorldHeight()*0.54f
        );
        resetMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[2]);

        resetMessageLabel[3] = new Label("will not be reset", messagePopupStyle);
        resetMessageLabel[3].setPosition(
                viewport.getWorldWidth()*0.5f - resetMessageLabel[3].getWidth() / 2,
                viewport.getWorldHeight()*0.50f
        );
        resetMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(resetMessageLabel[3]);

        // The Yes and No buttons are new actors on every opening, so their listeners are attached
        // again each time.
        resetTouches();
    }

    private void resetTouches() {
        // Both answers return to the menu state and close the popup; only Yes writes to the
        // preferences.
        System.out.println("Activating Reset Touches");

        resetYesButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button){
                    // Yes stores level 1 and highScore 1 and flushes them. Other keys, including
                    // coinAmount as the popup text states, are left alone. The page on screen is
                    // not rebuilt here.
                    state = menuState;
                    prefs.putInteger("level", 1);
                    prefs.putInteger("highScore", 1);
                    prefs.flush();
                    closeResetPopup();
                    playSound(clickSound);
                return false;
            }
        } );

        resetNoButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button){
                // No only restores the menu state and closes the popup; nothing is stored.
                state = menuState;
                closeResetPopup();
                playSound(clickSound);
                return false;
            }
        } );
    }

    /**
     * Removes every reset popup actor and disposes the textures it loaded. The dimming overlay
     * created for it stays on top, clear again. Labels use a shared style and own no texture, so
     * they are only removed.
     */
    private void closeResetPopup(){
        for (int i = 0; i < 4; i++){
            // The four message labels go first; they own no textures.
            resetMessageLabel[i].remove();
        }
        resetPopup.remove();
        resetPopup.region.getTexture().dispose();
        resetNoButton.remove();
        resetNoButton.region.getTexture().dispose();
        resetYesButton.remove();
        resetYesButton.region.getTexture().dispose();
        resetPopupLabel.remove();
        resetNoLabel.remove();
        resetYesLabel.remove();
        // clearActions stops the 0.4 s tint when the popup closes before the tint ends. Without
        // it, the tint would keep raising alpha after setColor had cleared it.
        whiteBackground.clearActions();
        whiteBackground.setColor(1, 1, 1, 0);
    }

    // nothing to update each frame
    @Override
    public void update(float dt)
    {

    }


    /**
     * Switches to moreAppsState, dims the menu and shows a frame with two app icons and a Close
     * button, then attaches their listeners. These listeners do not check state; only the popup's
     * own actors carry them. Each icon opens an external store page through Gdx.net.openURI. The
     * popup stays up until Close calls closeMoreAppsPopup.
     */
    private void showMoreAppsPopup() {

        System.out.println("entering more apps");
        // Set first, so the tiles and page buttons ignore taps while the popup is open.
        state = moreAppsState;

        // Like the reset popup, it dims the menu with a new overlay in place of the menu's one.
        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1, 1, 1, 0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1f, 1f, 1f, 0.6f), 0.4f));

        moreAppsPopup = new BaseActor();
        moreAppsPopup.setTexture(new Texture(Gdx.files.internal("popups/moreapps_logoquiz.png")));
        // Centred horizontally, with its middle at 60% of the world height, the same spot as the
        // reset popup.
        moreAppsPopup.setPosition(
                viewport.getWorldWidth() / 2 - moreAppsPopup.getWidth()*0.5f,
                viewport.getWorldHeight()*0.6f - moreAppsPopup.getHeight() / 2
        );
        mainStage.addActor(moreAppsPopup);

        moreAppsPopupCloseButton = new BaseActor();
        moreAppsPopupCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // Centred horizontally. Its centre lies 60% of the popup height below the popup's centre,
        // so it falls just below the frame's bottom edge.
        moreAppsPopupCloseButton.setPosition(
                viewport.getWorldWidth() / 2 - moreAppsPopupCloseButton.getWidth()*0.5f,
                viewport.getWorldHeight()*0.6f - moreAppsPopupCloseButton.getHeight() / 2 - moreAppsPopup.getHeight()*0.60f
        );
        mainStage.addActor(moreAppsPopupCloseButton);

        moreAppsPopupCloseLabel = new Label("CLOSE", buttonWhiteStyle);
        // Shares the button's vertical centre. Using 0.54 of its width instead of 0.5 moves it
        // slightly left of the middle.
        moreAppsPopupCloseLabel.setPosition(
                viewport.getWorldWidth()/2 - moreAppsPopupCloseLabel.getWidth()*0.54f,
                viewport.getWorldHeight()*0.6f - moreAppsPopup.getHeight()*0.6f - moreAppsPopupCloseLabel.getHeight()/2
        );
        moreAppsPopupCloseLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(moreAppsPopupCloseLabel);

        logoIcon = new BaseActor();
        logoIcon.setTexture(new Texture(Gdx.files.internal("popups/logoquiz_3d_512.png")));
        // Centred horizontally with its bottom at 33% of the world height, the lower of the two
        // icons.
        logoIcon.setPosition(
                viewport.getWorldWidth()/2 - logoIcon.getWidth()/2,
                viewport.getWorldHeight()*0.33f
        );
        mainStage.addActor(logoIcon);

        nintiesIcon = new BaseActor();
        nintiesIcon.setTexture(new Texture(Gdx.files.internal("popups/90s_quiz_3d.png")));
        // Centred horizontally with its bottom at 62% of the world height, above the other icon.
        nintiesIcon.setPosition(
                viewport.getWorldWidth()/2 - nintiesIcon.getWidth()/2,
                viewport.getWorldHeight()*0.62f
        );
        mainStage.addActor(nintiesIcon);

        moreAppsPopupCloseButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                playSound(clickSound);
                // Close is the only way back to the menu from this popup.
                closeMoreAppsPopup();
                return false;
            }
        });

        logoIcon.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                playSound(clickSound);
                // Opens the store page with the system's handler. The popup stays open, and the
                // click sound plays first.
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.firstapp");
                return false;
            }
        });

        nintiesIcon.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                // Same as the other icon, with a different store page.
                playSound(clickSound);
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.secondapp");
                return false;
            }
        });
    }

    /**
     * Returns to the menu state, then removes the popup actors and disposes the textures loaded
     * for them. The overlay created in showMoreAppsPopup stays on top, clear again.
     */
    private void closeMoreAppsPopup() {
        // The state is restored first, then the actors are removed. The Close label owns no
        // texture, so it is only removed. clearActions stops the dimming tint if Close is tapped
        // within 0.4 s.
        state = menuState;
        moreAppsPopup.remove();
        moreAppsPopup.region.getTexture().dispose();
        moreAppsPopupCloseButton.remove();
        moreAppsPopupCloseButton.region.getTexture().dispose();
        moreAppsPopupCloseLabel.remove();
        logoIcon.remove();
        logoIcon.region.getTexture().dispose();
        nintiesIcon.remove();
        nintiesIcon.region.getTexture().dispose();
        whiteBackground.clearActions();
        whiteBackground.setColor(1, 1, 1, 0);
    }
}
