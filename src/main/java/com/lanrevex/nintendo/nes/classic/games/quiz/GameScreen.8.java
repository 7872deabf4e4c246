package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class GameScreen extends BaseScreen
{
	static int puzzleNotEnoughCoinsState = 4;
	static int puzzleCongratsState = 8;
	static int puzzleNotLoggedInState = 11;
	int state, previousState;
	
	BaseActor congratsPopup, notEnoughCoinsPopup, notLoggedInPopup, congratsSureButton, congratsNopeButton, notEnoughCoinsOkButton,notLoggedInOkButton;
	Label congratsGreatLabel, congratsSureLabel, congratsNopeLabel, notEnoughCoinsOkLabel, notLoggedInOkLabel, levelLabel,levelOverLabel2,logoPreviouslySolved;
	Label[] congratsMessageLabel, notEnoughCoinsMessage, notLoggedInMessage;
	BaseActor whiteBackground, logoImageA, logoImageB;
	Tile[] tile;
	String filename;
	String logo14Letters;
	boolean logoRepeatPicture;
	
	private void showTiles()
	{
		// Exactly 14 indices, one per character of logo14Letters; the string must have at least 14
		// characters or charAt throws.
		int[] intArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
		// Shuffling indices rather than the string keeps each tile tied to one original character,
		// so every letter appears exactly once in a random order.
		shuffleArray(intArray);
		for(int i=0; i<14; i++)
			System.out.println("int array = " + intArray[i] + " char = " + logo14Letters.charAt(intArray[i]));
		
		// Tiles are created only after the shuffle, so tile[i] holds the character at the shuffled
		// position intArray[i].
		for(int i=0; i<14; i++)
			tile[i] = new Tile(logo14Letters.charAt(intArray[i]));
	
		//first row of tiles
		for(int i=0; i<7; i++)
		{
			// Tiles 0-6 form the upper row, one tile height (times 1.03) above the lower row. Each
			// column starts at 0.008 of world width per gap plus i tile widths. For a world width
			// of 1000 and tile width 130, tile 2 sits at 8*3 + 260 = 284.
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i, viewport.getWorldHeight()*0.2865f + tile[i].tileImage.getHeight()*1.03f);
			// The letter is centred inside its tile; its base uses 0.29 rather than the tile's
			// 0.2865, so letters sit slightly higher than their tiles.
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + tile[i].tileImage.getHeight()*1.03f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2);
			
			// An apostrophe is raised (1.2 instead of 1.03 tile heights) and a semicolon or comma
			// lowered (0.82), so punctuation sits where it would in text instead of centred.
			if(tile[i].tileLetter == '\'')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + tile[i].tileImage.getHeight()*1.2f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2);
			else if(tile[i].tileLetter == ';'  || tile[i].tileLetter == ',' )
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + tile[i].tileImage.getHeight()*0.82f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2); 
			// The tile is added before its letter so the letter draws on top.
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}

		//second row of tiles
		for(int i=7; i<14; i++)
		{
			// Tiles 7-13 form the lower row; i-7 reuses the same column positions as the upper
			// row.
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7), viewport.getWorldHeight()*0.2865f); 
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7) + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2);
			// Here the punctuation offset scales the tile height inside the centring term (1.3 up,
			// 0.6 down), unlike the upper row's offset on the row base.
			if(tile[i].tileLetter == '\'')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7) + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + (tile[i].tileImage.getHeight()*1.3f-tile[i].tileLetterImage.getHeight())/2);
			else if(tile[i].tileLetter == ';' || tile[i].tileLetter == ',')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7) + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + (tile[i].tileImage.getHeight()*0.6f-tile[i].tileLetterImage.getHeight())/2);
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}
	}
	
	/**
	 * Builds two logo actors at the same spot; only A starts visible, and B is hidden until shown
	 * by other code.
	 */
	private void showLogo()
	{
		logoImageA = new BaseActor();
		logoImageA.setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
		logoImageA.setPosition(viewport.getWorldWidth()/2-logoImageA.getWidth()/2,viewport.getWorldHeight()*0.73f - logoImageA.getHeight()/2);
		
		// When the logo repeats its picture, B loads the same "_a" image, so showing B changes
		// nothing visually.
		if(logoRepeatPicture == true)
		{
			logoImageB = new BaseActor();
			logoImageB.setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
			logoImageB.setPosition(viewport.getWorldWidth()/2-logoImageB.getWidth()/2,viewport.getWorldHeight()*0.73f - logoImageB.getHeight()/2);	
			logoImageB.setVisible(false);
		}
		else
		{
			logoImageB = new BaseActor();
			logoImageB.setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_b.png")));
			logoImageB.setPosition(viewport.getWorldWidth()/2-logoImageB.getWidth()/2,viewport.getWorldHeight()*0.73f - logoImageB.getHeight()/2);	
			logoImageB.setVisible(false);
		}
		
		mainStage.addActor(logoImageA);
		mainStage.addActor(logoImageB);
		
		// The "previously solved" note depends on a per-level key such as "levelSolved12". It must
		// run after initLevelLabels, which creates logoPreviouslySolved.
		if(prefs.getBoolean("levelSolved" + prefs.getInteger("level")) == true)
			logoPreviouslySolved.setVisible(true);
		else logoPreviouslySolved.setVisible(false);
	}
	
	private String levelText()
	{
		// Shows the current level out of a fixed total of 100, matching the "all 100 levels"
		// message.
		return (prefs.getInteger("level") + "/100");
	}
	
	private void initLevelLabels()
	{
		levelLabel = new Label(levelText(),buttonWhiteStyle);
		levelLabel.setAlignment(Align.center);
		levelLabel.setPosition(viewport.getWorldWidth()*0.95f - levelLabel.getWidth(),viewport.getWorldHeight()*0.59f);
		mainStage.addActor(levelLabel);
		
		logoPreviouslySolved = new Label("Level Previously Solved",buttonSmallStyle);
		logoPreviouslySolved.setAlignment(Align.left);
		logoPreviouslySolved.setPosition(viewport.getWorldWidth()*0.03f, viewport.getWorldHeight()*0.58f);
		mainStage.addActor(logoPreviouslySolved);
		
		levelOverLabel2 = new Label("You've earned 6 coins!",levelOverWhiteStyle);
		levelOverLabel2.setAlignment(Align.center);
		levelOverLabel2.setPosition(viewport.getWorldWidth()*0.5f - levelOverLabel2.getWidth()/2, viewport.getWorldHeight()*0.34f);
		mainStage.addActor(levelOverLabel2);
		// The reward label is added fully transparent so it can be faded in later without being
		// created again.
		levelOverLabel2.addAction(Actions.fadeOut(0));
	}
	
	/**
	 * Each popup saves the current state in previousState so closing it can restore the screen.
	 * Opening a second popup before closing the first overwrites whiteBackground and
	 * previousState.
	 */
	private void showCongratsPopup()
	{
		System.out.println("entering congrats popup");
		previousState = state;
		state = puzzleCongratsState;
		
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		// The overlay is added before the popup, so it draws underneath it. It is made
		// non-touchable so it does not swallow input meant for the buttons.
		whiteBackground.setColor(1,1,1,0);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		// fadeOut(0) forces alpha 0 right away; the color action then fades the overlay to 60%
		// white over 0.4 seconds.
		whiteBackground.addAction(Actions.fadeOut(0));
		whiteBackground.addAction(Actions.color(new Color(1,1,1,0.6f),0.4f));		
		
		congratsPopup = new BaseActor();
		congratsPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
		congratsPopup.setPosition(viewport.getWorldWidth()/2 - congratsPopup.getWidth()*0.50f,viewport.getWorldHeight()*0.60f - congratsPopup.getHeight()/2);
		mainStage.addActor(congratsPopup);
		
		congratsGreatLabel = new Label("GREAT!",levelOverWhiteStyle);
		congratsGreatLabel.setPosition(viewport.getWorldWidth()/2 - congratsGreatLabel.getWidth()*0.50f,viewport.getWorldHeight()*0.703f);
		// Labels drawn over buttons are non-touchable so taps reach the button actor underneath.
		congratsGreatLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(congratsGreatLabel);
		
		congratsNopeButton = new BaseActor();
		congratsNopeButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
		congratsNopeButton.setPosition(viewport.getWorldWidth()*0.30f - congratsNopeButton.getWidth()/2,viewport.getWorldHeight()*0.35f);
		mainStage.addActor(congratsNopeButton);
		
		congratsNopeLabel = new Label("NOPE",buttonWhiteStyle);
		congratsNopeLabel.setPosition(congratsNopeButton.getX()+congratsNopeButton.getWidth()/2-congratsNopeLabel.getWidth()/2,congratsNopeButton.getY()+congratsNopeButton.getHeight()/2-congratsNopeLabel.getHeight()/2);
		congratsNopeLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(congratsNopeLabel);	
				
		congratsSureButton = new BaseActor();
		congratsSureButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
		congratsSureButton.setPosition(viewport.getWorldWidth()*0.70f - congratsSureButton.getWidth()/2,viewport.getWorldHeight()*0.35f);
		mainStage.addActor(congratsSureButton);
		
		congratsSureLabel = new Label("SURE",buttonWhiteStyle);
		congratsSureLabel.setPosition(congratsSureButton.getX()+congratsSureButton.getWidth()/2-congratsSureLabel.getWidth()/2,congratsSureButton.getY()+congratsSureButton.getHeight()/2-congratsSureLabel.getHeight()/2);
		congratsSureLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(congratsSureLabel);			
		
		//parts of message
		congratsMessageLabel = new Label[5];
		congratsMessageLabel[0] = new Label("Congratulations! You have",messagePopupStyle);
		congratsMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f - congratsMessageLabel[0].getWidth()/2,viewport.getWorldHeight()*0.64f);
		congratsMessageLabel[0].setTouchable(Touchable.disabled);
		mainStage.addActor(congratsMessageLabel[0]);
		
		congratsMessageLabel[1] = new Label("passed all 100 levels!",messagePopupStyle);
		congratsMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f - congratsMessageLabel[1].getWidth()/2,viewport.getWorldHeight()*0.60f);
		congratsMessageLabel[1].setTouchable(Touchable.disabled);
		mainStage.addActor(congratsMessageLabel[1]);	
		
		congratsMessageLabel[2] = new Label("Thanks for playing!",messagePopupStyle);
		congratsMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f - congratsMessageLabel[2].getWidth()/2,viewport.getWorldHeight()*0.56f);
		congratsMessageLabel[2].setTouchable(Touchable.disabled);
		mainStage.addActor(congratsMessageLabel[2]);
		
		congratsMessageLabel[3] = new Label("Can you please take a",messagePopupStyle);
		congratsMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f - congratsMessageLabel[3].getWidth()/2,viewport.getWorldHeight()*0.52f);
		congratsMessageLabel[3].setTouchable(Touchable.disabled);
		mainStage.addActor(congratsMessageLabel[3]);			
		
		congratsMessageLabel[4] = new Label("moment to review the app?",messagePopupStyle);
		congratsMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f - congratsMessageLabel[4].getWidth()/2,viewport.getWorldHeight()*0.48f);
		congratsMessageLabel[4].setTouchable(Touchable.disabled);
		mainStage.addActor(congratsMessageLabel[4]);
		
		// Touch handlers are attached only after every actor they refer to exists.
		congratsTouches();
	
	}
	
	/**
	 * Only actors that loaded their own Texture have that texture disposed; Labels are just
	 * removed. Calling this twice would dispose the same textures again.
	 */
	private void closeCongratsPopup()
	{
		for(int i=0; i<5; i++)
			congratsMessageLabel[i].remove();
		congratsPopup.remove();
		congratsPopup.region.getTexture().dispose();
		congratsSureButton.remove();
		congratsSureButton.region.getTexture().dispose();
		congratsNopeButton.remove();
		congratsNopeButton.region.getTexture().dispose();
		congratsGreatLabel.remove(); 
		congratsNopeLabel.remove(); 
		congratsSureLabel.remove(); 
		whiteBackground.remove();
		whiteBackground.region.getTexture().dispose();
	}
		
	/**
	 * The first line is fixed and the caller supplies the second, which is centred by its own
	 * width.
	 */
	private void showNotEnoughCoins(String message)
	{		
		previousState = state;
		state = puzzleNotEnoughCoinsState;
		notEnoughCoinsMessage = new Label[2];
		
		System.out.println("entering not enough coins popup");
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteBackground.setColor(1,1,1,0);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		whiteBackground.addAction(Actions.fadeOut(0));
		whiteBackground.addAction(Actions.color(new Color(1,1,1,0.6f),0.4f));		
		
		notEnoughCoinsPopup = new BaseActor();
		notEnoughCoinsPopup.setTexture(new Texture(Gdx.files.internal("popups/error_popup.png")));
		notEnoughCoinsPopup.setPosition(viewport.getWorldWidth()/2 - notEnoughCoinsPopup.getWidth()*0.50f,viewport.getWorldHeight()*0.60f - notEnoughCoinsPopup.getHeight()/2);
		mainStage.addActor(notEnoughCoinsPopup);	
		
		notEnoughCoinsOkButton = new BaseActor();
		notEnoughCoinsOkButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
		notEnoughCoinsOkButton.setPosition(viewport.getWorldWidth()/2 - notEnoughCoinsOkButton.getWidth()*0.50f,viewport.getWorldHeight()*0.43f);
		mainStage.addActor(notEnoughCoinsOkButton);
		
		notEnoughCoinsOkLabel = new Label("OK",buttonWhiteStyle);
		notEnoughCoinsOkLabel.setPosition(notEnoughCoinsOkButton.getX()+notEnoughCoinsOkButton.getWidth()/2-notEnoughCoinsOkLabel.getWidth()/2,notEnoughCoinsOkButton.getY()+notEnoughCoinsOkButton.getHeight()/2-notEnoughCoinsOkLabel.getHeight()/2);
		notEnoughCoinsOkLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(notEnoughCoinsOkLabel);	
			
		//parts of message
		notEnoughCoinsMessage[0] = new Label("You need more coins",messagePopupStyle);
		notEnoughCoinsMessage[0].setPosition(viewport.getWorldWidth()*0.5f - notEnoughCoinsMessage[0].getWidth()/2,viewport.getWorldHeight()*0.61f);
		mainStage.addActor(notEnoughCoinsMessage[0]);
		
		notEnoughCoinsMessage[1] = new Label(message,messagePopupStyle);
		notEnoughCoinsMessage[1].setPosition(viewport.getWorldWidth()*0.5f - notEnoughCoinsMessage[1].getWidth()/2,viewport.getWorldHeight()*0.56f);
		mainStage.addActor(notEnoughCoinsMessage[1]);
		
		notEnoughCoinsTouches();
	}
	
	/**
	 * Each popup creates a new whiteBackground, so this disposes only the overlay from the most
	 * recent popup.
	 */
	private void closeNotEnoughCoinsPopup()
	{
		whiteBackground.remove();
		whiteBackground.region.getTexture().dispose();
		notEnoughCoinsPopup.remove();
		notEnoughCoinsPopup.region.getTexture().dispose();
		notEnoughCoinsOkLabel.remove(); 
		notEnoughCoinsOkButton.remove();
		notEnoughCoinsOkButton.region.getTexture().dispose();
		notEnoughCoinsMessage[0].remove();
		notEnoughCoinsMessage[1].remove();
	}
	/**
	 * Same layout as the not-enough-coins popup, with a fixed message in place of one passed in.
	 */
	private void showNotLoggedIn()
	{
		previousState = state;
		state = puzzleNotLoggedInState;
		notLoggedInMessage = new Label[2];
		
		System.out.println("entering not logged in popup");
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteBackground.setColor(1,1,1,0);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		whiteBackground.addAction(Actions.fadeOut(0));
		whiteBackground.addAction(Actions.color(new Color(1,1,1,0.6f),0.4f));		
		
		notLoggedInPopup = new BaseActor();
		notLoggedInPopup.setTexture(new Texture(Gdx.files.internal("popups/error_popup.png")));
		notLoggedInPopup.setPosition(viewport.getWorldWidth()/2 - notLoggedInPopup.getWidth()*0.50f,viewport.getWorldHeight()*0.60f - notLoggedInPopup.getHeight()/2);
		mainStage.addActor(notLoggedInPopup);	
		
		notLoggedInOkButton = new BaseActor();
		notLoggedInOkButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
		notLoggedInOkButton.setPosition(viewport.getWorldWidth()/2 - notLoggedInOkButton.getWidth()*0.50f,viewport.getWorldHeight()*0.43f);
		mainStage.addActor(notLoggedInOkButton);
		
		notLoggedInOkLabel = new Label("OK",buttonWhiteStyle);
		notLoggedInOkLabel.setPosition(notLoggedInOkButton.getX()+notLoggedInOkButton.getWidth()/2-notLoggedInOkLabel.getWidth()/2,notLoggedInOkButton.getY()+notLoggedInOkButton.getHeight()/2-notLoggedInOkLabel.getHeight()/2);
		notLoggedInOkLabel.setTouchable(Touchable.disabled);
		mainStage.addActor(notLoggedInOkLabel);	
			
		//parts of message
		notLoggedInMessage[0] = new Label("Sorry, you're not logged",messagePopupStyle);
		notLoggedInMessage[0].setPosition(viewport.getWorldWidth()*0.5f - notLoggedInMessage[0].getWidth()/2,viewport.getWorldHeight()*0.61f);
		mainStage.addActor(notLoggedInMessage[0]);
		
		notLoggedInMessage[1] = new Label("into Google Play Games.",messagePopupStyle);
		notLoggedInMessage[1].setPosition(viewport.getWorldWidth()*0.5f - notLoggedInMessage[1].getWidth()/2,viewport.getWorldHeight()*0.56f);
		mainStage.addActor(notLoggedInMessage[1]);
		
		notLoggedInTouches();
	}
	
	/**
	 * Mirrors closeNotEnoughCoinsPopup for the not-logged-in popup's actors and textures.
	 */
	private void closeNotLoggedInPopup()
	{
		whiteBackground.remove();
		whiteBackground.region.getTexture().dispose();
		notLoggedInPopup.remove();
		notLoggedInPopup.region.getTexture().dispose();
		notLoggedInOkLabel.remove(); 
		notLoggedInOkButton.remove();
		notLoggedInOkButton.region.getTexture().dispose();
		notLoggedInMessage[0].remove();
		notLoggedInMessage[1].remove();
	}

}
