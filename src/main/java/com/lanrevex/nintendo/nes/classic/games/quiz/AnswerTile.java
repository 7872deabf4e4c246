/*
 * One slot in the answer row that holds a letter or stays empty. Each change of state frees the
 * current tile texture before it loads the image for the new state: empty, full or bought.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class AnswerTile {

	boolean hasLetter;
	int originalPosition;
	/**
	 * '0' means no letter; removeLetter puts it back.
	 */
	char tileLetter;
	boolean letterBought;

	BaseActor tileImage;
	BaseActor tileLetterImage;
	Texture nullImage;


	public AnswerTile() {

		hasLetter = false; originalPosition = 15; tileLetter = '0'; letterBought = false;
		tileImage = new BaseActor();
		tileLetterImage = new BaseActor();
		tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));
		nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));
		
	}
	
	public void showLetter(char letter) {

		tileLetter = letter;
		hasLetter = true;
    	// The previous tile texture is disposed before it is replaced, so GPU memory is not held
    	// by textures that are no longer shown.
    	tileImage.region.getTexture().dispose();
		tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile.png")));
        
    	// '@' shows the A image; any other character picks the file by name, for example 'B' loads
    	// smalltileletters/B_small.png.
    	if ( tileLetter == '@' ) 
       		tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/A_small.png")));
    	else
    		tileLetterImage.setTexture(new Texture(Gdx.files.internal("smalltileletters/"+letter+"_small.png")));
    	tileLetterImage.setTouchable(Touchable.disabled);
	}

	public void removeLetter() {

		tileLetter = '0';
    	tileImage.region.getTexture().dispose();
		// The letter's own texture is disposed before the letter image is set to the empty
		// texture, which stays valid for the next removal.
    	tileLetterImage.region.getTexture().dispose();
		tileLetterImage.setTexture(nullImage);
		tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_empty_tile.png")));
		
	}
	
	/**
	 * Gives the tile the red full-tile texture and sets letterBought; the letter itself is not
	 * changed.
	 */
	public void markBought() {
		letterBought = true;
		tileImage.region.getTexture().dispose();
		tileImage.setTexture(new Texture(Gdx.files.internal("misc/small_full_tile_red.png")));
		
	}

}
