/*
 * Abstract base for the game's screens. The constructor loads its own fonts, label styles, sounds
 * and preferences, and builds a Stage on a 1080x1920 StretchViewport. It routes input to the
 * screen first and then to the stage, and calls the subclass's create last. Each frame render
 * advances the stage, calls the subclass's update, clears the screen and draws. hide disposes
 * everything, so a hidden screen cannot be shown again. playSound maps the numeric sound ids to
 * the loaded sounds and plays nothing while the soundOff preference is set.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public abstract class BaseScreen implements Screen, InputProcessor {

	Constants constants = new Constants();

	public int hskScreen;
	int menuState;

	//Constants Below
	public final int viewWidth = 1080;
	/**
	 * Virtual world size; the StretchViewport scales it to fill the window, so the aspect ratio is
	 * not kept on other screen shapes.
	 */
	public final int viewHeight = 1920;

	/**
	 * Sound ids 1 to 14 are all distinct and are the only values playSound reacts to; any other
	 * number plays nothing.
	 */
	public final int clickSound = 1;
	public final int startSound = 2;
	public final int titleLogoSound = 3;
	public final int titleQuizSound = 4;
	public final int titleFinaleSound = 5;
	public final int tileTapSound = 6;
	public final int tapAnswerTileSound = 7;
    public final int tapEmptyAnswerTileSound = 8;
    public final int wrongAnswerSound = 9;
    public final int successSound = 10;
    public final int gameOverSound = 11;
    public final int coinSound =  12;
    public final int buySuccessSound = 13;
    public final int blastSound = 14;

	boolean appRated;
	boolean noSound;
	boolean isRegistered;
	public boolean traditionalOn;
	boolean hidePinyin; 
	boolean hideEnglish;


	Preferences prefs;

	/**
	 * Static, so each new screen's constructor overwrites it and every screen shares the game
	 * passed in last.
	 */
	public static QuizGame game;

	protected Stage mainStage;

	StretchViewport viewport;

	/**
	 * Field initializers run before the constructor body, so each screen instance loads its own
	 * copy of every sound and frees it in dispose.
	 */
	Sound buttonclick = Gdx.audio.newSound ( Gdx.files.internal("sounds/buttonclick.mp3"));
	Sound startclick = Gdx.audio.newSound ( Gdx.files.internal("sounds/cross.mp3"));
	Sound titlelogo = Gdx.audio.newSound ( Gdx.files.internal("sounds/titlelogosound.mp3"));
	Sound titlequiz = Gdx.audio.newSound ( Gdx.files.internal("sounds/titlequizsound.mp3"));
	Sound titlefinale = Gdx.audio.newSound ( Gdx.files.internal("sounds/titlefinale.mp3"));
	Sound tiletap = Gdx.audio.newSound ( Gdx.files.internal("sounds/tiletap.mp3"));
	Sound answertiletap = Gdx.audio.newSound ( Gdx.files.internal("sounds/tapanswertile.mp3"));
	Sound emptyanswertiletap = Gdx.audio.newSound ( Gdx.files.internal("sounds/tapemptyanswertile.mp3"));
	Sound wronganswer = Gdx.audio.newSound ( Gdx.files.internal("sounds/wronganswer.mp3"));
	Sound success = Gdx.audio.newSound ( Gdx.files.internal("sounds/success.mp3"));
	Sound gameover = Gdx.audio.newSound ( Gdx.files.internal("sounds/gameover.mp3"));
	Sound coin = Gdx.audio.newSound ( Gdx.files.internal("sounds/coin.mp3"));
	Sound buysuccess = Gdx.audio.newSound ( Gdx.files.internal("sounds/buyitem.mp3"));
	Sound blast = Gdx.audio.newSound( Gdx.files.internal("sounds/finalblast.mp3"));

	// Fonts Below
	BitmapFont buttonFont;
	BitmapFont buttonFontSmall;
	BitmapFont levelFont;
	BitmapFont levelOverFont;
	BitmapFont nextButtonFont;
	BitmapFont addCoinsFont;
	BitmapFont levelOverSmallFont;
	BitmapFont coinsFont;
	BitmapFont priceFont;
	BitmapFont messagePopupFont;
	BitmapFont dailyBonusFont;
	BitmapFont skillsFont;
	BitmapFont guessLogoSmallFont;

	// Label Styles Below
	Label.LabelStyle levelWhiteStyle;
    Label.LabelStyle guessLogoSmallStyle;
    Label.LabelStyle guessLogoSmallDarkStyle;
    Label.LabelStyle guessLogoSmallAnotherStyle;
    Label.LabelStyle buttonBlueStyle;
	Label.LabelStyle buttonWhiteStyle;
	Label.LabelStyle buttonYellowStyle;
	Label.LabelStyle buttonBlackStyle;
	Label.LabelStyle buttonSmallStyle;
	Label.LabelStyle buttonSmallYellowStyle;
	Label.LabelStyle levelOverWhiteStyle;
	Label.LabelStyle nextButtonWhiteStyle;
	Label.LabelStyle addCoinsStyle;
	Label.LabelStyle levelOverSmallWhiteStyle;
	Label.LabelStyle coinsStyle;
	Label.LabelStyle priceStyle;
	Label.LabelStyle messagePopupStyle;
	Label.LabelStyle dailyBonusStyle;
	Label.LabelStyle skillsStyle;

	public BaseScreen(QuizGame g) {
		game = g;

		// Read by playSound for the soundOff key.
		prefs = Gdx.app.getPreferences("LogoPrefs");

		buttonFont = new BitmapFont(Gdx.files.internal("fonts/buttonfont.fnt"));
		buttonFontSmall = new BitmapFont(Gdx.files.internal("fonts/buttonfontsmall.fnt"));
		levelOverFont = new BitmapFont(Gdx.files.internal("fonts/leveloverfont.fnt"));
		nextButtonFont = new BitmapFont(Gdx.files.internal("fonts/nextbuttonfont.fnt"));
		addCoinsFont = new BitmapFont(Gdx.files.internal("fonts/addcoinsfont.fnt"));
		levelOverSmallFont = new BitmapFont(Gdx.files.internal("fonts/leveloversmallfont.fnt"));
		coinsFont = new BitmapFont(Gdx.files.internal("fonts/coinsfont.fnt"));
		priceFont = new BitmapFont(Gdx.files.internal("fonts/pricefont.fnt"));
		messagePopupFont = new BitmapFont(Gdx.files.internal("fonts/messagepopupfont.fnt"));
		dailyBonusFont = new BitmapFont(Gdx.files.internal("fonts/dailybonusfont.fnt"));
		skillsFont = new BitmapFont(Gdx.files.internal("fonts/skillsfont.fnt"));
        guessLogoSmallFont = new BitmapFont(Gdx.files.internal("fonts/guessthelogosmall.fnt"));
        guessLogoSmallStyle = new Label.LabelStyle(guessLogoSmallFont, Color.CORAL);
        guessLogoSmallDarkStyle = new Label.LabelStyle(guessLogoSmallFont, Color.ORANGE);
        guessLogoSmallAnotherStyle = new Label.LabelStyle(guessLogoSmallFont, Color.CORAL);
        buttonBlueStyle = new Label.LabelStyle(buttonFont, Color.BLUE);
		buttonWhiteStyle = new Label.LabelStyle(buttonFont, Color.WHITE);
		buttonYellowStyle = new Label.LabelStyle(buttonFont, Color.YELLOW);
		buttonBlackStyle = new Label.LabelStyle(buttonFont, Color.BLACK);
		buttonSmallStyle = new Label.LabelStyle(buttonFontSmall, Color.WHITE);
		buttonSmallYellowStyle = new Label.LabelStyle(buttonFontSmall, Color.YELLOW);
		levelOverWhiteStyle = new Label.LabelStyle(levelOverFont, Color.WHITE);
		nextButtonWhiteStyle = new Label.LabelStyle(nextButtonFont, Color.WHITE);
		addCoinsStyle = new Label.LabelStyle(addCoinsFont, Color.WHITE);
		levelOverSmallWhiteStyle = new Label.LabelStyle(levelOverSmallFont, Color.WHITE);
		coinsStyle = new Label.LabelStyle(coinsFont, Color.WHITE);
		priceStyle = new Label.LabelStyle(priceFont, Color.WHITE);
		messagePopupStyle = new Label.LabelStyle(messagePopupFont, Color.WHITE);
		dailyBonusStyle = new Label.LabelStyle(dailyBonusFont, Color.WHITE);
		skillsStyle = new Label.LabelStyle(skillsFont, Color.WHITE);

		// The stage uses this viewport, so actor coordinates are in 1080x1920 world units, not
		// pixels.
		viewport = new StretchViewport(viewWidth,viewHeight);
		mainStage = new Stage(viewport);

		// The screen gets each event first; its input methods all return false, so every event
		// passes on to the stage. Because the processor is set here, the screen built most
		// recently receives input.
		InputMultiplexer im = new InputMultiplexer(this, mainStage);
		Gdx.input.setInputProcessor(im);

		// Called last so fonts, styles and the stage are ready; subclass field initializers have
		// not run yet, so a subclass field with an initializer is reset after create assigns it.
		create();
	}

	public abstract void create();

	public abstract void update(float dt);

	@Override
	public void render(float dt) {
		// Actions run before update, so the subclass sees this frame's actor state; the clear must
		// come before draw or the stage would be wiped.
		mainStage.act(dt);
		update(dt);
		Gdx.gl.glClearColor(0.5f, 0.8f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		mainStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Keeps the 1080x1920 world mapped to the new window size.
		viewport.update(width,height);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		// Frees every font, sound and the stage; a screen that has been hidden must be rebuilt
		// instead of shown again.
		dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		buttonFont.dispose();
		buttonFontSmall.dispose();
		levelOverFont.dispose();
		nextButtonFont.dispose();
		addCoinsFont.dispose();
		levelOverSmallFont.dispose();
		coinsFont.dispose();
		priceFont.dispose();
		messagePopupFont.dispose();
		dailyBonusFont.dispose();
		skillsFont.dispose();
		guessLogoSmallFont.dispose();
		buttonclick.dispose();
		startclick.dispose();
		titlelogo.dispose();
		titlequiz.dispose();
		titlefinale.dispose();
		tiletap.dispose();
		answertiletap.dispose();
		emptyanswertiletap.dispose();
		wronganswer.dispose();
		success.dispose();
		gameover.dispose();
		coin.dispose();
		buysuccess.dispose();
		blast.dispose();

		mainStage.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	@Override
	public boolean keyTyped(char c) {
		return false;
	}
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}
	
	/**
	 * Empty hook that subclasses may override.
	 */
	public void loadState () {
	}

    public void playSound ( int soundNum ) {
        // getBoolean returns false for a missing key, so sound is on until soundOff is stored as
        // true; for example playSound(12) plays the coin sound at full volume.
        if ( prefs.getBoolean("soundOff") == false )
        {
            if ( soundNum == clickSound )
                buttonclick.play(1.0f);
            else if ( soundNum == startSound )
                startclick.play(1.0f);
            else if ( soundNum == titleLogoSound )
                titlelogo.play(1.0f);
            else if ( soundNum == titleQuizSound )
                titlequiz.play(1.0f);
            else if ( soundNum == titleFinaleSound )
                titlefinale.play(1.0f);
            else if ( soundNum == tileTapSound )
                tiletap.play(1.0f);
            else if ( soundNum == tapAnswerTileSound )
                answertiletap.play(1.0f);
            else if ( soundNum == tapEmptyAnswerTileSound )
                emptyanswertiletap.play(1.0f);
            else if ( soundNum == wrongAnswerSound )
                wronganswer.play(1.0f);
            else if ( soundNum == successSound )
                success.play(1.0f);
            else if ( soundNum == gameOverSound )
                gameover.play(1.0f);
            else if ( soundNum == coinSound )
                coin.play(1.0f);
            else if ( soundNum == buySuccessSound )
                buysuccess.play(1.0f);
            else if ( soundNum == blastSound )
                blast.play(1.0f);
        }
    }
}
