/*
 * A letter tile: a shared tile background plus an image of its letter, loaded from the
 * "tileletters" folder.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Tile {
    BaseActor tileImage;
    BaseActor tileLetterImage;
    char tileLetter;
    /**
     * Starts unplayed for every new tile.
     */
    boolean tilePlayed = false;

    public Tile(char letter) {
        tileImage = new BaseActor();

        // The letter '@' is stored and drawn as 'F'.
        if(letter == '@') {
            System.out.println("creating tile @");
            tileLetter = 'F';
        }
        else {
            tileLetter = letter;
        }
        System.out.println("Creating tile with letter " + tileLetter);
        tileImage.setTexture( new Texture( Gdx.files.internal("misc/tile.png")));

        tileLetterImage = new BaseActor();
        // The file name comes from the letter; for example 'Q' loads tileletters/Q.png.
        tileLetterImage.setTexture( new Texture( Gdx.files.internal("tileletters/" + tileLetter + ".png")));
        // The letter image takes no touch input.
        tileLetterImage.setTouchable(Touchable.disabled);
    }
}
