package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Quiz play screen that wires touch handling for two rows of ten answer tiles and fourteen letter
 * tiles; tileTouches assumes answerTileRow1 and answerTileRow2 hold at least ten entries and tile
 * at least fourteen, all with tileImage set, or it throws before any listener is added.
 */
public class GameScreen extends BaseScreen {

    Tile[] tile;
    AnswerTile[] answerTileRow1;
    AnswerTile[] answerTileRow2;

    int state;

    /**
     * Static, so the active answer position is shared by every GameScreen instance and outlives a
     * single screen; rows are numbered 1 and 2 here while positions within a row start at 0.
     */
    static int activeAnswerTileRow = 1;
    static int activeAnswerTileNum = 0;

    /**
     * Value of state during which taps on tiles are acted on; every handler below compares against
     * it, so taps in any other state do nothing, not even play a sound.
     */
    static int puzzleSolvingState = 1;

    /**
     * Adds one listener per tile, each with its array index written in as a literal; changing a
     * row's length or the tile count means adding or removing a matching block, since no loop
     * derives the indices.
     */
    private void tileTouches(){
        answerTileRow1[0].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                // Printed on every touch of this tile, before the guard, so it also logs taps that
                // are ignored.
                System.out.println("touchdown state = " + state + " letter bought = " + answerTileRow1[0].letterBought + " has letter = " + answerTileRow1[0].hasLetter);

                // A bought letter is fixed in place: tapping it neither removes it nor moves the
                // active position.
                if (!answerTileRow1[0].letterBought && state == puzzleSolvingState) {
                    //remove the letter back onto the tile
                    if(answerTileRow1[0].hasLetter) {
                        // Sound 7 marks taking a letter off, sound 8 a tap on an already empty
                        // tile; either way the tapped tile becomes the active one.
                        playSound(7);
                        answerTileRow1[0].removeLetter();
                    }else{
                        playSound(8);
                    }

                    // Clearing the old highlight must come before the row and number change,
                    // because setNotActiveAnswerTile works from the current activeAnswerTileRow
                    // and activeAnswerTileNum; reversed, the old tile would stay highlighted.
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 0;
                    // Example: tapping this tile sets row 1, position 0, so the next letter tile
                    // tapped is placed here.
                    setActiveAnswerTile();

                    System.out.println("Setting answerTileRow1[0]");
                }
                // Returning false from touchDown tells scene2d the touch was not handled, so no
                // touchUp or drag events follow for this listener, and the actor is not treated as
                // pressed by ClickListener.
                return false;
            }
        });

        answerTileRow1[1].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[1].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[1].hasLetter) {
                        playSound(7);
                        answerTileRow1[1].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 1;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[2].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[2].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[2].hasLetter) {
                        playSound(7);
                        answerTileRow1[2].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 2;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[3].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[3].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[3].hasLetter) {
                        playSound(7);
                        answerTileRow1[3].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 3;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[4].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[4].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[4].hasLetter) {
                        playSound(7);
                        answerTileRow1[4].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 4;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[5].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[5].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[5].hasLetter) {
                        playSound(7);
                        answerTileRow1[5].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 5;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[6].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[6].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[6].hasLetter) {
                        playSound(7);
                        answerTileRow1[6].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 6;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[7].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[7].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[7].hasLetter) {
                        playSound(7);
                        answerTileRow1[7].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 7;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[8].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[8].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[8].hasLetter) {
                        playSound(7);
                        answerTileRow1[8].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 8;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow1[9].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[9].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[9].hasLetter) {
                        playSound(7);
                        answerTileRow1[9].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 9;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        //row 2
        answerTileRow2[0].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                // Logs every touch on this tile, taps outside the solving state included.
                System.out.println("touchdown state = " + state + " letter bought = " + answerTileRow2[0].letterBought + " has letter = " + answerTileRow2[0].hasLetter);

                // A letter already bought stays locked here, so the active position does not move
                // to it.
                if (!answerTileRow2[0].letterBought && state == puzzleSolvingState) {
                    //remove the letter back onto the tile
                    if(answerTileRow2[0].hasLetter) {
                        playSound(7);
                        answerTileRow2[0].removeLetter();
                    }else{
                        playSound(8);
                    }

                    // Old highlight is cleared while row and position still point at it, then
                    // moved to row 2, position 0.
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 0;
                    setActiveAnswerTile();
                    
                    System.out.println("Setting answerTileRow2[0]");
                }
                return false;
            }
        });

        answerTileRow2[1].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[1].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[1].hasLetter) {
                        playSound(7);
                        answerTileRow2[1].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 1;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[2].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[2].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[2].hasLetter) {
                        playSound(7);
                        answerTileRow2[2].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 2;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[3].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[3].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[3].hasLetter) {
                        playSound(7);
                        answerTileRow2[3].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 3;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[4].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[4].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[4].hasLetter) {
                        playSound(7);
                        answerTileRow2[4].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 4;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[5].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[5].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[5].hasLetter) {
                        playSound(7);
                        answerTileRow2[5].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 5;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[6].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[6].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[6].hasLetter) {
                        playSound(7);
                        answerTileRow2[6].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 6;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[7].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[7].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[7].hasLetter) {
                        playSound(7);
                        answerTileRow2[7].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 7;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[8].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[8].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[8].hasLetter) {
                        playSound(7);
                        answerTileRow2[8].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 8;
                    setActiveAnswerTile();
                }
                return false;
            }
        });

        answerTileRow2[9].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow2[9].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow2[9].hasLetter) {
                        playSound(7);
                        answerTileRow2[9].removeLetter();
                    }else{
                        playSound(8);
                    }

                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 2;
                    activeAnswerTileNum = 9;
                    setActiveAnswerTile();
                }
                return false;
            }
        });
        
        //letter tiles below
        tile[0].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                // A tile already played cannot be placed a second time until tilePlayed is cleared
                // again.
                if (!tile[0].tilePlayed && state == puzzleSolvingState) {
                    //put the letter onto the answer tile
                    playSound(6);
                    // Last argument false differs from the letterBought state set elsewhere; a
                    // tapped letter is placed as removable, unlike a bought one.
                    setLetter(tile[0].tileLetter, 0, false);
                }
                // Not consuming the touch leaves it free for other listeners on the same actor.
                return false;
            }
        });

        tile[1].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[1].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[1].tileLetter, 1, false);
                }
                return false;
            }
        });

        tile[2].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[2].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[2].tileLetter, 2, false);
                }
                return false;
            }
        });

        tile[3].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[3].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[3].tileLetter, 3, false);
                }
                return false;
            }
        });

        tile[4].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[4].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[4].tileLetter, 4, false);
                }
                return false;
            }
        });

        tile[5].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[5].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[5].tileLetter, 5, false);
                }
                return false;
            }
        });

        tile[6].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[6].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[6].tileLetter, 6, false);
                }
                return false;
            }
        });

        tile[7].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[7].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[7].tileLetter, 7, false);
                }
                return false;
            }
        });

        tile[8].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[8].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[8].tileLetter, 8, false);
                }
                return false;
            }
        });

        tile[9].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[9].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[9].tileLetter, 9, false);
                }
                return false;
            }
        });

        tile[10].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[10].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[10].tileLetter, 10, false);
                }
                return false;
            }
        });

        tile[11].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[11].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[11].tileLetter, 11, false);
                }
                return false;
            }
        });

        tile[12].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[12].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[12].tileLetter, 12, false);
                }
                return false;
            }
        });

        tile[13].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[13].tilePlayed && state == puzzleSolvingState) {
                    playSound(6);
                    setLetter(tile[13].tileLetter, 13, false);
                }
                return false;
            }
        });
    }
}
