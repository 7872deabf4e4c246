/*
 * Runs the quiz one level at a time: the current entry's name is split into one or two answer
 * rows, its letters plus random capitals are shuffled onto 14 tiles, and taps move letters between
 * tiles and slots until all are filled and checkAnswer judges them. create builds the screen once;
 * for each later level cleanUpPreviousLogo tears down the old actors and prepareNextLogo builds
 * new ones with fresh listeners. The int state decides which taps take effect, and most popups set
 * their own value and restore previousState when they close. A one-second timer reads and clears
 * purchase and reward flags kept in prefs, beside the balance, level and points.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.Calendar;
import java.util.Random;

/**
 * Screen where one quiz entry is solved by placing letter tiles into two answer rows. It also runs
 * popups for buying coins, bonuses and hints, with the current popup tracked in state. Coins,
 * level and points live in prefs.
 */
public class GameScreen extends BaseScreen {

	/**
	 * Current mode of the screen, holding one of the static puzzle...State values. Every tile and
	 * answer-slot listener acts only while it equals puzzleSolvingState; popups write their own
	 * value here and, in most cases, put previousState back when they close.
	 */
	int state;
	
	/**
	 * Loaded in create and freed in dispose; no other method here reads it.
	 */
	Texture nullImage;
	
	/**
	 * Step that the counting action in showAddedCoinsAnimation adds to startCoinAnimAmount. It is
	 * static and is read when the action fires, not when the action is queued.
	 */
	public static int coinIncrementAmount;
	/**
	 * Running value that the counting action adds coinIncrementAmount to before writing the sum
	 * into coinAmountLabel; each showAddedCoinsAnimation call seeds it with the stored balance.
	 */
	public static int startCoinAnimAmount;
	
    /**
     * Set once in create. Its month (0-based in Calendar, hence the +1 wherever it is read) and
     * its day are compared with the stored month and day to decide on the daily bonus.
     */
    Calendar now;
	
	/**
	 * Answer slots for logoNameWord1. Ten are made, but only the first logoNameWord1.length() are
	 * positioned, added to the stage, checked by checkAnswer and walked by cleanUpPreviousLogo, so
	 * the first word must have at most ten letters.
	 */
	AnswerTile[] answerTileRow1;
	/**
	 * Answer slots for logoNameWord2, which can include an '@' slot standing for the space between
	 * a second and third word; the same ten-slot limit applies to that whole string.
	 */
	AnswerTile[] answerTileRow2;
	
	/**
	 * Hint text of the current entry, shown after 'Hint: ' when a hint is bought.
	 */
	String clue;
	/**
	 * Letters dealt onto the 14 tiles: the answer's letters first, then random capitals. Their
	 * order here never reaches the screen, since showTiles shuffles which position each tile takes
	 * its letter from.
	 */
	String logo14Letters;
	/**
	 * Part of logoName before the first space. Its length fixes how many row-1 slots are used,
	 * where they are centred and how many coins a first solve pays.
	 */
	String logoNameWord1;
	/**
	 * Second word of logoName, with '@' and the third word appended when there are three. It is
	 * the literal empty string for a one-word name, and findNextActiveTile and buyLetter test that
	 * to decide whether a second row exists.
	 */
	String logoNameWord2;
	
	String logoHint;

	/**
	 * Upper caption on unlockButton; it is hidden when built and hidden again by
	 * adjustBottomButtonsRegistered, together with adsLabel.
	 */
	Label noLabel;

		
	/**
	 * The row that takes the next letter is 1 or 2. findNextActiveTile sets it to 3 once every
	 * answer tile is filled.
	 *
	 * Static, so the active answer position is shared by every GameScreen instance and outlives a
	 * single screen; rows are numbered 1 and 2 here while positions within a row start at 0.
	 */
	static int activeAnswerTileRow = 1;
	/**
	 * Slot index within activeAnswerTileRow, counted from 0. Tile taps, buyLetter and
	 * findNextActiveTile release the old slot with setNotActiveAnswerTile before they change it.
	 */
	static int activeAnswerTileNum = 0;	
	
	/**
	 * Full-screen rectangle in the base grey-green, added first so every other actor draws above
	 * it.
	 */
	BaseActor background;
	
	/**
	 * Image centred horizontally at 5% of the world height; it is added after the tiles and answer
	 * slots, so it draws above them.
	 */
	BaseActor funQuizzes;
	BaseActor plus;
	
	BaseActor backgroundUpperWhiteBand;
	BaseActor backgroundTopButtons;
	BaseActor backgroundLogoAreaLowerWhiteBand;
	
	BaseActor backgroundAnswerArea;	
	BaseActor backgroundAnswerAreaLowerWhiteBand;
	
	BaseActor backgroundTileArea;
	BaseActor backgroundTileAreaLowerWhiteBand;
	
    /**
     * Coin bar in the top bar; tapping it opens the buy popup, and the '+N' labels of
     * showAddedCoins appear just below it.
     */
    BaseActor coinBar;
    /**
     * Coin icon in the top bar; the flying coins of showCoinAnimation end on its centre, and
     * tapping it opens the buy popup like the bar and the plus button.
     */
    BaseActor coin;
    BaseActor dollar;
    
    /**
     * Plus button at the right end of the top bar, a third way into the buy popup.
     */
    BaseActor addButton;
    Label adsLabel;
    /**
     * Shown while sound is on; tapping it turns sound off. It shares its place with
     * soundOffButton, and one of the two is visible and touchable at a time.
     */
    BaseActor soundOnButton;
    /**
     * Shown while the soundOff preference is true; tapping it turns sound back on.
     */
    BaseActor soundOffButton;
    
    BaseActor logoIcon;
    /**
     * Picture shown while the level is unsolved, loaded from logos/<filename>_a.png.
     */
    BaseActor logoImageA; 
    /**
     * Picture that checkAnswer shows in place of logoImageA after a correct answer. It starts
     * hidden and holds _b.png, or _a.png again for entries marked repeating.
     */
    BaseActor logoImageB; 
    BaseActor backgroundBottomButtons;
	
	/**
	 * Buys a hint for hintCost coins; taps are ignored while a hint is already showing or outside
	 * solving.
	 */
	BaseActor hintButton;
	BaseActor hintCoin;
	BaseActor videoCoin;
	BaseActor letterCoin;

    
    /**
     * Dimming overlay. create's fade cover and every popup assign a new actor here, and each
     * popup's close method removes and frees whichever actor the field holds at that moment.
     */
    BaseActor whiteBackground;
    
	/**
	 * The 14 letter tiles of the current level, replaced by showTiles each level; indexes 0 to 6
	 * sit in the upper row and 7 to 13 in the lower.
	 */
	Tile[] tile;
	
    /**
     * True while the bought hint for this level is on stage. The hint button refuses a second
     * purchase while it is set, and getNextLogo uses it to remove the old hint bar and label.
     */
    boolean hintOn;
    /**
     * Grey bar behind the scrolling hint, created by showHint and freed either by getNextLogo or
     * at once when the hint is refused.
     */
    BaseActor hintBackground;

	/**
	 * Full answer text of the current entry; getNextLogo splits it on spaces into the two rows.
	 */
	String logoName;
	
	/**
	 * Next-level button, transparent and untouchable until showLevelOverStuff fades it in and
	 * enables touch after a solve; its tap acts only in puzzleCompleteState.
	 */
	BaseActor nextLogoButton; 

	/**
	 * True when the entry's repeating field is the text "true"; showLogo then loads the _a picture
	 * for the solved image too.
	 */
	boolean logoRepeatPicture;
	
	/**
	 * Opens the store page for rating once the player is past level 7; hidden with its captions
	 * while the level-end layout shows.
	 */
	BaseActor rateButton;
	/**
	 * Built hidden and never shown by this screen; its listener does nothing and returns false.
	 */
	BaseActor unlockButton;

	
	BaseActor skipButton;
	BaseActor letterButton;
	BaseActor homeButton;
	
	/**
	 * Rewarded-video button; hidden and untouchable until the purchase poll sees adLoaded, and
	 * hidden again as soon as it is tapped.
	 */
	BaseActor videoButton;

	BaseActor nintiesIcon;
	
	BaseActor moreAppsPopup;
	BaseActor moreAppsPopupCloseButton;
	
	/**
	 * Shows 'level/100' near 95% of the world width; updateLevelLabels rewrites it when the level
	 * changes.
	 */
	Label levelLabel;
	
	/**
	 * Six buy buttons of the store popup, rebuilt every time the popup opens; index k goes with
	 * buyCoinsLabel[k] and with initiatePurchase k+1.
	 */
	BaseActor[] buyButton;
	

	/**
	 * Values for state, shared by every GameScreen instance because they are static. They must
	 * stay distinct, since state is only ever compared with == against them.
	 *
	 * puzzleSolvingState: value of state during which taps on tiles are acted on; every tile
	 * handler compares against it, so taps in any other state do nothing, not even play a sound.
	 * puzzleCompleteState: this value is assigned to state when the answer matches.
	 */
	static int puzzleSolvingState = 1;
	static int puzzleCompleteState = 2;
	static int puzzleSharingErrorState = 3;
	/**
	 * Set while the not-enough-coins popup is open; its OK button leads to the buy popup instead
	 * of restoring previousState.
	 */
	static int puzzleNotEnoughCoinsState = 4;
	static int puzzleReviewRewardState = 5;
	static int puzzleShareRewardState = 6;
	/**
	 * Set by showBuyPopup; the purchase poll closes the buy popup after a credit only while state
	 * holds this value.
	 */
	static int puzzleBuyingState = 7;
	/**
	 * Set while the final congratulations popup is open; the rate button still works in this
	 * state.
	 */
	static int puzzleCongratsState = 8;
	/**
	 * Set by the level-end bonus button while its popup is open; the popup's two buttons restore
	 * previousState.
	 */
	static int puzzleBonusState = 9;
	/**
	 * Set by create just before the daily bonus popup opens; COLLECT restores previousState.
	 */
	static int puzzleDailyBonusState = 10;
	static int puzzleNotLoggedInState = 11;
	/**
	 * Set while the more-apps popup is open; CLOSE restores previousState.
	 */
	static int puzzleMoreAppsState = 12;

	Label nextLabel;

	BaseActor buyPopup;
	BaseActor buyPopupCloseButton;
	
	/**
	 * Makes the registered branch of the purchase poll run once per screen; the isRegistered
	 * preference is not cleared there, so without this flag the branch would run every second.
	 */
	boolean levelUnlockComplete = false;
 
	/**
	 * Caption above the video button; its ' Earn 25' text is typed here and is not tied to the 25
	 * coins that the giveReward branch of the poll credits.
	 */
	Label videoCostLabel;
	/**
	 * Caption 'x 80' above the hint button; the text is fixed, so changing hintCost needs this
	 * text changed too.
	 */
	Label hintCostLabel;
	/**
	 * Caption 'x 25' above the letter button, fixed text that has to follow letterCost.
	 */
	Label letterCostLabel;

	/**
	 * Shows the coin balance. Spending writes the stored value into it, incrementCoinLabel
	 * refreshes it per arriving coin, and showAddedCoinsAnimation writes its own running value
	 * into it.
	 */
	Label coinAmountLabel;
	Label videoWatchLabel;
	Label videoVideoLabel;
	
	/**
	 * Motivational line that scrolls across above the bottom buttons; updateQuote changes its text
	 * every 20 seconds.
	 */
	Label quoteLabel;
	Label logoLabel;
	
	/**
	 * Coin amounts of the six store rows, rebuilt by showBuyPopup and removed by closeBuyPopup.
	 */
	Label[] buyCoinsLabel;
	Label[] buyPriceLabel;
	Label[] buyBuyLabel;
	
	/**
	 * State to return to when a popup closes. It holds a single value, written by each popup
	 * opening or by the code that opens one, so it reflects the most recent opening.
	 */
	int previousState;

	Label rateAppLabel;
	Label videoAdLabel;

	/**
	 * 'Level Previously Solved' caption, shown by showLogo when levelSolved<level> is already
	 * true.
	 */
	Label logoPreviouslySolved;
	/**
	 * Level-end line reporting earned coins; transparent until a first solve fades it in, and
	 * faded out again by hideLevelOverStuff.
	 */
	Label levelOverLabel2;

	
	/**
	 * Coins taken by showHint; a purchase needs a balance of at least this much.
	 */
	static int hintCost = 80;
	/**
	 * Coins taken by buyLetter; a purchase needs a balance of at least this much.
	 */
	static int letterCost = 25;
	
	/**
	 * Per-level values picked by (level-1)%6 in showLevelOverStuff; the coins a first solve pays
	 * are counted from the answer length instead.
	 */
	static int reward1 = 5;
	static int reward2 = 5;
	static int reward3 = 5;
	static int reward4 = 5;
	static int reward5 = 5;
	static int reward6 = 5;
	
	/**
	 * Repeating one-second poll created by setUpPurchaseTimer; cancelled in dispose.
	 */
	Timer.Task buyTimer;
	/**
	 * Task that calls updateQuote every 20 seconds after an initial 20-second wait; cancelled in
	 * dispose.
	 */
	Timer.Task quoteTimer;
	
	Label buyPopupCoinsLabel;
	Label buyPopupPriceLabel;
	Label buyPopupBuyLabel;

	Label buyPopupStoreLabel;	
	Label buyPopupCloseLabel;
	Label moreAppsPopupCloseLabel;
	
	Label hintLabel;
	Label hintHintLabel;
	Label hintBuyLabel;
	
	Label rateRateLabel;
	/**
	 * Five message lines of the level-end bonus popup, removed by closeBonusPopup.
	 */
	Label[] bonusMessageLabel;
	
	Label letterLetterLabel;
	Label letterBuyLabel;
	
	Label bonusRateYesLabel;
	Label bonusRateNoLabel;
	Label skipSkipLabel;
	
	Label skipLogoLabel;
	Label bonusPopupLabel;

	Label bonusBonusLabelLevelComplete;
	
	Label bonusAlertLabelLevelComplete;
	
	
	/**
	 * Sized for four labels, but only index 2 is used, as the 'Thanks for playing!' line inside
	 * the buy popup.
	 */
	Label[] dailyBonusLabel;
	Label[] dailyBonusMessageLabel;
	Label[] congratsMessageLabel;
	Label[] notEnoughCoinsMessage;
	Label[] notLoggedInMessage;
	
	/**
	 * Bonus button shown after a solve. It is parked off the left edge when built, slides in only
	 * while totalPoints is above 20 and bonusReceived is false, and slides out again in
	 * hideLevelOverStuff.
	 */
	BaseActor bonusButtonLevelComplete;	
	BaseActor bonusPopup;
	BaseActor bonusRateYesButton;
	BaseActor bonusRateNoButton;
	
	BaseActor congratsPopup;
	
	Label congratsGreatLabel;
	Label congratsSureLabel;
	Label congratsNopeLabel;

	BaseActor congratsSureButton;
	BaseActor congratsNopeButton;

	BaseActor dailyBonusPopup;

	Label dailyBonusPopupLabel;
	Label dailyBonusOKLabel;
	
	BaseActor dailyBonusOKButton;

	
	Label notEnoughCoinsOkLabel;

	BaseActor notEnoughCoinsPopup;

	BaseActor notEnoughCoinsOkButton;
	
	Label notLoggedInOkLabel;

	BaseActor notLoggedInPopup;

	BaseActor notLoggedInOkButton;
	
	/**
	 * Only passes the game to BaseScreen; the actors, listeners and timers are built in create.
	 */
	public GameScreen(QuizGame g) {
		super(g);
	}
	
	/**
	 * Frees the textures of the actors that live for the whole screen, of the letter tiles and of
	 * the answer slots, then cancels both timers before BaseScreen's own dispose runs.
	 */
	@Override
	public void dispose() {

		rateButton.region.getTexture().dispose();
		unlockButton.region.getTexture().dispose();

		funQuizzes.region.getTexture().dispose();

		whiteBackground.region.getTexture().dispose();
		backgroundUpperWhiteBand.region.getTexture().dispose();
		backgroundTopButtons.region.getTexture().dispose();
		backgroundLogoAreaLowerWhiteBand.region.getTexture().dispose();
		
		backgroundAnswerArea.region.getTexture().dispose();
		backgroundAnswerAreaLowerWhiteBand.region.getTexture().dispose();		
		
		backgroundTileArea.region.getTexture().dispose(); 
		backgroundTileAreaLowerWhiteBand.region.getTexture().dispose(); 
	
	    coinBar.region.getTexture().dispose(); 
        coin.region.getTexture().dispose(); 
        addButton.region.getTexture().dispose();

        hintButton.region.getTexture().dispose();
        hintCoin.region.getTexture().dispose();
        
        videoButton.region.getTexture().dispose();
        videoCoin.region.getTexture().dispose();
        
        letterButton.region.getTexture().dispose();
        letterCoin.region.getTexture().dispose();
        
        skipButton.region.getTexture().dispose();
        
        bonusButtonLevelComplete.region.getTexture().dispose();
        
		int i; 
		// Only letter-tile images with a width above zero have their texture freed here; the
		// letter images on those tiles are not touched by this loop.
		for (i = 0; i < 14; i++) 
		{ 
			if (tile[i].tileImage.getWidth() > 0) tile[i].tileImage.region.getTexture().dispose();
		}
		
		// All ten slots of each row are walked, not just those the words use; a slot is removed
		// from the stage when its width is above zero, and its tile texture is freed in every
		// case.
		for (i = 0; i < 10; i++) 
		{ 
			if (answerTileRow1[i].tileImage.getWidth() > 0) answerTileRow1[i].tileImage.remove(); 
			answerTileRow1[i].tileImage.region.getTexture().dispose();
			
			if (answerTileRow2[i].tileImage.getWidth() > 0) answerTileRow2[i].tileImage.remove(); 
			answerTileRow2[i].tileImage.region.getTexture().dispose();
		}
	
        soundOnButton.region.getTexture().dispose(); 
        soundOffButton.region.getTexture().dispose(); 

        homeButton.region.getTexture().dispose();
        
        coinBar.region.getTexture().dispose(); 
        coin.region.getTexture().dispose(); 
        addButton.region.getTexture().dispose(); 
       
        logoImageA.region.getTexture().dispose();	 
        logoImageB.region.getTexture().dispose();	 
        
        nextLogoButton.region.getTexture().dispose();		
        
        nullImage.dispose();
        
        // The tasks are cancelled so the repeating poll and quote change do not touch actors after
        // their textures are gone.
        buyTimer.cancel();
        quoteTimer.cancel();
        
		super.dispose();
	}
	
	/**
	 * Builds the screen and then decides which popup, if any, greets the player: the more-apps
	 * popup on the first run, otherwise the daily bonus when the date has changed since it was
	 * last given.
	 */
	@Override
	public void create() {

		// Asks the JVM to collect garbage before this screen loads its textures; the JVM is free
		// to ignore the request.
		System.gc();
		
		// Tells libGDX to catch the back key so the platform does not act on it; keyDown below
		// returns false for every key.
		Gdx.input.setCatchBackKey(true);

		nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));		
        
		   //* ANSWER TILES *//
		activeAnswerTileRow = 1;
		// These indexes are static and still hold the last screen's values, so they are reset
		// before any slot is built.
		activeAnswerTileNum = 0;
		
		// Arrays are sized once per screen; tile is refilled by showTiles and the store arrays by
		// showBuyPopup.
		tile = new Tile[14];
		
		answerTileRow1 = new AnswerTile[10];
		answerTileRow2 = new AnswerTile[10];
		
		buyCoinsLabel = new Label[6];
		buyPriceLabel = new Label[6];
		buyBuyLabel = new Label[6];
		
		dailyBonusLabel = new Label[4];
		
		buyButton = new BaseActor[6];
		
		int i;
		// Placeholder slots; showEmptyAnswerTiles replaces all twenty with new ones before any
		// slot is placed.
		for (i = 0; i < 10; i++)
		{
			answerTileRow1[i] = new AnswerTile();
			answerTileRow2[i] = new AnswerTile();
		}
		
		// Full-screen white cover. It is added first, so every later actor draws above it; it
		// fades to transparent over 0.2 s, cannot be touched and stays on the stage.
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1, 1, 1, 1);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		whiteBackground.addAction(Actions.fadeOut(0.2f));
		
		// firstPlay reads false when it was never written, so these defaults are stored once per
		// device: 400 coins, no points, and month and day 0. The level is not set here;
		// getNextLogo needs it to be 1 or more.
		if (!prefs.getBoolean("firstPlay")) {
			prefs.putBoolean("firstPlay", true);
			prefs.putInteger("coinAmount", 400);
			prefs.putInteger("totalPoints", 0);
			prefs.putInteger("highScore", 1);
			
			prefs.putInteger("version", 1);
			prefs.putInteger("month", 0);
			prefs.putInteger("day", 0);

			prefs.flush();
		}
		
		hintOn = false;
		// Taps on tiles work from the start; a popup opened below replaces this state.
		state = puzzleSolvingState;
		
		// Order matters in this block: initLevelLabels must come before showLogo, which toggles
		// logoPreviouslySolved; showBottomBar before initQuoteLabel, which places the quote by
		// hintButton's height; both bars before touches, which attaches listeners to their
		// buttons.
		showBackground();
		initLevelLabels();
		showTopBar();
		showBottomBar();
		initQuoteLabel();
        // getNextLogo fills the words and tile letters that showLogo, showTiles and
        // showEmptyAnswerTiles read, so it runs before all three.
        getNextLogo();
        
        showLogo();
		
        // The slots must exist before setActiveAnswerTile starts the pulse on row 1, slot 0.
        showTiles();
        showEmptyAnswerTiles();
        setActiveAnswerTile(); 
		
		funQuizzes = new BaseActor();
		funQuizzes.setTexture(new Texture(Gdx.files.internal("misc/lanrevex_blue.png")));
		funQuizzes.setPosition(viewport.getWorldWidth()*0.5f - funQuizzes.getWidth()/2, viewport.getWorldHeight()*0.05f - funQuizzes.getHeight()/2);
		mainStage.addActor(funQuizzes);
	   
		// touches runs once per screen; tileTouches is called again by prepareNextLogo because
		// each level makes new tile and slot objects.
		touches();        
		tileTouches();
		
		// Started after the coin label and video button exist, since the first run of the poll
		// happens at once.
		setUpPurchaseTimer();
		
		// Read once at creation; a screen left open past midnight gives no new bonus until create
		// runs again.
		now = Calendar.getInstance();
		System.out.println("Current Year is : " + now.get(Calendar.YEAR));
		System.out.println("Current Month is : " + (now.get(Calendar.MONTH)+1));
		System.out.println("Current Date is : " + now.get(Calendar.DATE));
		

		// The first run shows the more-apps popup and skips the date branch, leaving month and day
		// as stored; where the defaults stored month 0, the next create finds a different date and
		// gives the bonus.
		if (!prefs.getBoolean("firstPlayShowMoreApps")) {

			prefs.putBoolean("firstPlayShowMoreApps", true);
			prefs.flush();
			
			showMoreAppsPopup();
		}
		else if (now.get(Calendar.MONTH)+1 != prefs.getInteger("month") || now.get(Calendar.DATE) != prefs.getInteger("day")) {
			// The bonus is due whenever the stored month or day differs from today's, forward or
			// back. Calendar counts months from 0, so 5 March is stored as month 3, day 5. The new
			// date is saved before the popup opens, so a second create on the same day shows
			// nothing.
			prefs.putInteger("month", now.get(Calendar.MONTH)+1);
			prefs.putInteger("day", now.get(Calendar.DATE));
			prefs.flush();

			// create saves previousState itself because showDailyBonusPopup does not.
			previousState = state;
			state = puzzleDailyBonusState;
			showDailyBonusPopup();
		}
		
	}

	/**
	 * Schedules a task that runs at once and then every second. Each run pays at most one flagged
	 * coin pack, tried in the order 200, 800, 4000, 10000, 20000, 50000, then the registered
	 * unlock, then the 25-coin reward, and clears that flag; another flag still set is paid on a
	 * later run. No code in this file sets these flags; it only reads and clears them. The
	 * adLoaded check at the end runs on every tick.
	 */
	private void setUpPurchaseTimer() {

	    buyTimer = Timer.schedule(new Timer.Task() {     
	        @Override
	        public void run() {
	        	
	        	// Each coin branch follows the same steps: queue the label animation from the
	        	// current balance, schedule the stored increment one second later, float '+N',
	        	// show the thank-you image, clear and flush the flag, play the success sound and
	        	// close the buy popup if it is open.
	        	if (prefs.getBoolean("unlock200")) {
	        		
	        		System.out.println("Provide 200 Coins Now");
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
							// incrementCoinAmount reads the balance when this task runs, not when
							// it was scheduled, so coins spent in that second are kept.
							incrementCoinAmount(200);
						}
					}, 1);
	        		showAddedCoins(200);
	        		showThankyou();
	        		// The flag is cleared and flushed in this same run, so the next tick, a second
	        		// later, does not pay it again.
	        		prefs.putBoolean("unlock200", false);        		
	        		prefs.flush();
	        		playSound(successSound);
	        		// Only the buy popup is closed; a credit that lands while another popup is
	        		// open leaves that popup in place.
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
		        }
	        	
	        	else

	        	if (prefs.getBoolean("unlock800")) {
	        		
	        		
	        		System.out.println("Provide 800 Coins Now");
	        		// The step sets the number of animation sequences: 800 / 8 = 100 of them, the
	        		// last queued 1.98 s after the start.
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 800, 8);
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
			        		incrementCoinAmount(800);
						}
					}, 1);
	        		showAddedCoins(800);
		       		showThankyou();
	        		prefs.putBoolean("unlock800", false);        		
	        		prefs.flush();
	        		playSound(successSound);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}  
	        	else
	        	if (prefs.getBoolean("unlock4000")) {
	        		
	        		System.out.println("Provide 5000 Coins Now");
	        		// 4000 / 20 = 200 animation sequences, the last queued at 3.98 s.
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 4000, 20);
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
		        			incrementCoinAmount(4000);
						}
					}, 1);
	        		showAddedCoins(4000);
		       		showThankyou();
	        		prefs.putBoolean("unlock4000", false);        		
	        		prefs.flush();
	        		playSound(successSound);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else	        	
	        	if (prefs.getBoolean("unlock10000")) {
	        		
	        		// 10000 / 40 = 250 animation sequences, the last queued at 4.98 s.
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 10000, 40);
	        		System.out.println("Provide 10000 Coins Now");
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
	        				incrementCoinAmount(10000);
						}
					}, 1);
	        		showAddedCoins(10000);
	        		showThankyou();
	        		prefs.putBoolean("unlock10000", false);        		
	        		prefs.flush();	        		
	        		playSound(successSound);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else
	        	if (prefs.getBoolean("unlock20000")) {
	        		
	        		// 20000 / 80 = 250 sequences as well; showThankyou comes before the delayed
	        		// increment here, which changes nothing, since both only queue work.
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 20000, 80);
	        		System.out.println("Provide 20000 Coins Now");
	        		showThankyou();
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
	        				incrementCoinAmount(20000);
						}
					}, 1);
	        		showAddedCoins(20000);
	        		prefs.putBoolean("unlock20000", false);        		
	        		prefs.flush();
	        		playSound(successSound);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else
	        	if (prefs.getBoolean("unlock50000")) {
	        		
	        		// 50000 / 250 = 200 sequences, the last at 3.98 s, with 40 coin sounds queued
	        		// 0.1 s apart.
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 50000, 250);
	        		System.out.println("Provide 50000 Coins Now");
	        		showThankyou();
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
	        				incrementCoinAmount(50000);
						}
					}, 1);
	        		showAddedCoins(50000);
	        		prefs.putBoolean("unlock50000", false);        		
	        		prefs.flush();
	        		playSound(successSound);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else
	        	
	        	if (prefs.getBoolean("isRegistered") && levelUnlockComplete == false) {
	        		
	        		// Tried only when no coin flag was set in this run. levelUnlockComplete limits
	        		// it to one run per screen; it clears justPurchased if set, sets isRegistered
	        		// and hides the unlock button and both its captions.
	        		System.out.println("Oh, it's registered. Unlocking Levels Now");
	        		
	        		if (prefs.getBoolean("justPurchased"))
	        		{
	        			prefs.putBoolean("justPurchased", false);
	        			prefs.flush();
	        		}
	        		levelUnlockComplete = true;
	        		isRegistered = true;	        		
	        		System.out.println("Adjust buttons");
					adjustBottomButtonsRegistered();
	        		playSound(successSound);
	        		
	        	} 
	        	else
	        	
	        	if (prefs.getBoolean("giveReward")) {
	        		
	        		// 25 coins with a step of 1 give 25 animation sequences and 5 coin sounds; the
	        		// stored balance rises by 25 a second later.
	        		System.out.println("Provide 25 Reward Coins Now");        		
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 25, 1);
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
							incrementCoinAmount(25);
						}
					}, 1);
	        		showAddedCoins(25);
	        		showThankyou();
	        		prefs.putBoolean("giveReward", false);        		
	        		prefs.flush();
	        		playSound(successSound);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	
	        	// Checked on every tick whatever the branches above did. The video listener sets
	        	// adLoaded false, so the button returns only once the flag is true again.
	        	if (prefs.getBoolean("adLoaded")) {
            		videoButton.setVisible(true);
            		videoCostLabel.setVisible(true);
            		videoCoin.setVisible(true);
            		videoButton.setTouchable(Touchable.enabled);
            		videoAdLabel.setVisible(true);
            		videoWatchLabel.setVisible(true);
            		videoVideoLabel.setVisible(true);
            	}
	        }
	    }, 0.0f, 1.0f);		
	}

	/**
	 * Queues on coinAmountLabel amount / incrementAmount sequences, the i-th waiting 0.02 * i s
	 * before the shared counting action, and coinDings sequences 0.1 s apart ending in the shared
	 * sound action. It never writes prefs; callers schedule incrementCoinAmount themselves.
	 * Integer division drops a remainder, so amount should be a multiple of the step: 200 with
	 * step 2 gives 100 sequences, the last at 1.98 s.
	 */
	private void showAddedCoinsAnimation(int start, int amount, int incrementAmount) {
		int i;
		
		// One RunnableAction instance is put into every counting sequence, and one sound action
		// into every sound sequence, instead of a new action per sequence.
		RunnableAction run = new RunnableAction();
		final RunnableAction runSound = new RunnableAction();

		int coinDings = 0;
		
		// Stored in the static fields that the counting action reads when it fires.
		startCoinAnimAmount =  start;
		coinIncrementAmount = incrementAmount;

		run.setRunnable(new Runnable() {
			  @Override
			  public void run () {
				  // += adds the step to the static running value and shows the new total in the
				  // same expression.
				  coinAmountLabel.setText("" + (startCoinAnimAmount += coinIncrementAmount));
			  }
			});

		runSound.setRunnable(new Runnable() {
			  @Override
			  public void run () {
				  playSound(coinSound);
			  }
			});

		// Delays grow by 0.02 s per step, so all sequences are added at once and spread out in
		// time.
		for (i = 0; i < amount / incrementAmount; i++) {
			coinAmountLabel.addAction(Actions.sequence(Actions.delay( 0.02f * i ), run)); 
		}
		
		// Amounts missing from this table get no coin sounds; 200 gets 20, queued over 1.9 s.
		if (amount == 25) coinDings = 5;
		else if (amount == 200) coinDings = 20;
		else if (amount == 300) coinDings = 20;
		else if (amount == 800) coinDings = 20;
		else if (amount == 1500) coinDings = 30;
		else if (amount == 4000) coinDings = 40;
		else if (amount == 10000) coinDings = 50;
		else if (amount == 20000) coinDings = 50;
		else if (amount == 50000) coinDings = 40;
		
		// Sound sequences are 0.1 s apart, five times the counting spacing.
		for (i = 0; i < coinDings; i++) {
			coinAmountLabel.addAction(Actions.sequence(Actions.delay( 0.1f * i ), runSound));
		}		
	}

	/**
	 * Floating thank-you image at 75% of the world height. It turns transparent at once, waits
	 * 2.75 s, fades in over 0.5 s, holds 2 s, fades out over 0.5 s and removes itself, 5.75 s in
	 * all.
	 */
	private void showThankyou() {
		final BaseActor thankyou = new BaseActor();
		thankyou.setTexture(new Texture(Gdx.files.internal("misc/thankyou.png")));
		thankyou.setPosition(viewport.getWorldWidth()*0.5f - thankyou.getWidth()/2, viewport.getWorldHeight()*0.75f - thankyou.getHeight()/2);
		mainStage.addActor(thankyou);
		thankyou.addAction(Actions.fadeOut(0.0f));
		thankyou.addAction(Actions.sequence(Actions.delay(2.75f), Actions.fadeIn(0.5f), 
								Actions.delay(2.0f), 
								Actions.fadeOut(0.5f),
								Actions.removeActor()));
	}

	
	/**
	 * Copies entry indexNum of the shared QuizGame.quizEntry table into this screen's fields; the
	 * index is zero-based, so level n reads entry n - 1.
	 */
	private void assignEntryToLocal(int indexNum) {
		logoName = QuizGame.quizEntry[indexNum].name;
		clue = QuizGame.quizEntry[indexNum].clue;
		filename = QuizGame.quizEntry[indexNum].filename;
		repeating = QuizGame.quizEntry[indexNum].repeating;
	}
	
	/**
	 * Picture base name: showLogo loads logos/<filename>_a.png and, unless the entry repeats,
	 * logos/<filename>_b.png.
	 */
	String filename;
	/**
	 * Text flag from the entry, compared with "true" to set logoRepeatPicture.
	 */
	String repeating;

	/**
	 * Loads the entry for the stored level and derives the two answer rows and the 14 tile letters
	 * from its name. The level must be at least 1, since entry level - 1 is read. The name is
	 * split on single spaces: one word fills row 1, two words fill rows 1 and 2, and with three
	 * the second and third share row 2, joined by '@'; words after the third are not used.
	 */
	private void getNextLogo() {
		
		// Get a logo
		
		int level = prefs.getInteger("level");
		
		// Must run before anything below reads the name, clue or filename.
		assignEntryToLocal(level - 1);
	
		// The hint belongs to the previous level; it is removed and freed here, and hintOn cleared
		// so a new hint can be bought.
		if (hintOn) {
			hintOn = false;
			hintLabel.remove();
			hintBackground.region.getTexture().dispose();
			hintBackground.remove();
		}
			
		if (repeating.equals("true")) logoRepeatPicture = true;
		else logoRepeatPicture = false;

        System.out.println("Logo name = " + logoName);

		int spacePosition = 0;
        // Each single space ends a word, and the words land in arr in order.
        String[] arr = logoName.split(" ");
        logoNameWord1 = "";
        logoNameWord2 = "";
        
        logoNameWord1 = arr[0];
		if (arr.length > 1) {        
			logoNameWord2 = arr[1];
		}
		// With a third word, row 2 becomes second + '@' + third; the '@' marks the second space
		// and gets an invisible slot in showEmptyAnswerTiles.
		if (arr.length > 2) {
			// spacePosition is set only when the three words hold exactly 14 letters together; it
			// then records where the '@' sits in logoNameWord2, which the tile-letter step below
			// uses to leave the '@' out.
			if(arr[0].length() + arr[1].length() + arr[2].length() == 14) {
		        System.out.println("words = 15 chars");
				spacePosition = logoNameWord2.length() ;				
			} 
			logoNameWord2 = logoNameWord2 + "@" + arr[2];
        }
		
        System.out.println("Logo name one = " + logoNameWord1 + " Logo name two = " + logoNameWord2);

        // Without a spacePosition the tile letters are the two row strings joined, so a three-word
        // name whose letters do not total 14 keeps its '@' among the tile letters: "AB CD EF"
        // gives "ABCD@EF".
        if (spacePosition == 0) {
			if (logoNameWord2.length() > 0) {
	            logo14Letters = logoNameWord1 + logoNameWord2;				
			}
			else logo14Letters = logoNameWord1;
        }
        else logo14Letters = logoNameWord1 + logoNameWord2.substring(0, spacePosition) + logoNameWord2.charAt(logoNameWord2.length()-1) + logoNameWord2.substring(spacePosition +1, logoNameWord2.length()-1); 
        
        if (spacePosition != 0) System.out.println("14letters = " + logo14Letters);

		// pad with random capital letters
		for (int i = logo14Letters.length(); i <= 14; i++) {
			// showTiles reads positions 0 to 13, so the string is grown to at least 14 characters;
			// the extra letters can repeat answer letters, which is why buyLetter searches for an
			// unplayed matching tile.
			char c = (char)(new Random().nextInt(26) + 'A');
			logo14Letters =  logo14Letters + c;
		}

		System.out.println(logo14Letters);
	}

	
	/**
	 * Rebuilds the play area for the level now stored in prefs. cleanUpPreviousLogo must run
	 * first, while the old words are still set, because this method replaces the picture, tile and
	 * slot actors without removing the old ones. It resets the active slot to row 1, slot 0 and
	 * state to solving before building.
	 */
	private void prepareNextLogo() {
				
		activeAnswerTileRow = 1;
		activeAnswerTileNum = 0;
		state = puzzleSolvingState;

		updateLevelLabels();
		getNextLogo();
	    showLogo();
		
	    showTiles();
	    showEmptyAnswerTiles();
	    
		// Each level has new Tile and AnswerTile objects, so their listeners are attached again
		// here.
		tileTouches();        
		setActiveAnswerTile();
		
	}
	

    /**
     * Removes the previous level's pictures, all 14 letter tiles with their letter images, and the
     * slots the old words used, freeing their textures. Slots beyond the old word lengths were
     * never added to the stage, so the loops stop at those lengths. It must run before getNextLogo
     * overwrites logoNameWord1 and logoNameWord2.
     */
    private void cleanUpPreviousLogo()
    {
        logoImageA.remove();
        logoImageB.remove();
        logoImageA.region.getTexture().dispose();
        logoImageB.region.getTexture().dispose();

        // showTiles put both images of every tile on the stage, played or not, so all 14 are
        // removed.
        for (int i = 0; i < 14; i++) {
            tile[i].tileImage.remove();
            tile[i].tileLetterImage.remove();
            tile[i].tileImage.region.getTexture().dispose();
            tile[i].tileLetterImage.region.getTexture().dispose();
        }

        for (int i = 0; i < logoNameWord1.length(); i++) {
            answerTileRow1[i].tileImage.remove();
            answerTileRow1[i].tileImage.region.getTexture().dispose();
            // setLetter adds a slot's letter image only when it fills the slot, so only slots
            // marked hasLetter have one to remove.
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

        // Returns the answer area over 0.25 s to the base colour of showBackground, from the
        // orange of a wrong answer or the blue of a right one.
        backgroundAnswerArea.addAction(Actions.color(new Color(0.796f, 0.843f, 0.816f, 1),0.25f));

        hideLevelOverStuff();
    }

    /**
     * Writes the current level into levelLabel and places its right edge near 95% of the world
     * width, using the label's current width.
     */
    private void updateLevelLabels()
    {
        // level number
        levelLabel.setText(levelText());
        levelLabel.setPosition(viewport.getWorldWidth()*0.95f-levelLabel.getWidth(), viewport.getWorldHeight()*.59f);
    }

    /**
     * Shows the clue as a line scrolling across a grey bar near the top, after charging hintCost.
     */
    private void showHint()
    {
        hintBackground = new BaseActor();
        hintBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png"))) ;
        hintBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight()*0.08f);
        hintBackground.setPosition(0, viewport.getWorldHeight() * .8f);
        // The alpha given here is replaced at once by fadeOut(0) and then faded to 1 over 0.5 s.
        hintBackground.setColor(.3f, .3f, .3f, 3);
        hintBackground.addAction(Actions.fadeOut(0));
        mainStage.addActor(hintBackground);
        hintBackground.addAction(Actions.fadeIn(0.5f));
        hintBackground.setTouchable(Touchable.disabled);

        // A purchase goes through only if the balance stays at zero or above. With 100 coins a
        // hint leaves 20; with 79 it is refused. The grey hint bar is added in both cases, and a
        // refused hint's bar is removed and freed at once.
        if (prefs.getInteger("coinAmount")-hintCost < 0) {
            System.out.println("not enough coins for hint");
            hintBackground.remove();
            hintBackground.region.getTexture().dispose();
            showNotEnoughCoins("to buy a hint.");
        }
        else {
            System.out.println("buying hint");
            // The balance is saved before the label is updated from it, so the label shows the
            // stored value.
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount")-hintCost);
            prefs.flush();
            coinAmountLabel.setText(""+prefs.getInteger("coinAmount"));
            hintOn = true;

            hintLabel = new Label("Hint: " + clue, skillsStyle);
            hintLabel.setAlignment(Align.left);
            hintLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * .81f);
            mainStage.addActor(hintLabel);
            System.out.println("hint width = " + hintLabel.getWidth());
            // Scrolls forever: it starts just past the right edge, moves left by the world width
            // plus its own width in 10 s, so it leaves fully on the left, then jumps back. With a
            // 480-wide world and a 300-wide label each pass moves -780 and then +780.
            hintLabel.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-viewport.getWorldWidth() - hintLabel.getWidth(), 0f, 10f),
                                                                        Actions.moveBy(viewport.getWorldWidth() + hintLabel.getWidth(), 0f, 0f))));
        }
    }

    /**
     * Charges letterCost, then fills one random empty slot with its correct letter taken from a
     * matching tile and marks the slot bought, so slot taps cannot take it back. With 25 coins the
     * letter is bought and 0 remain; with 24 the not-enough-coins popup opens instead. The coins
     * are taken before the slot is chosen.
     */
    private void buyLetter()
    {
        if (prefs.getInteger("coinAmount")-letterCost >= 0) {
            System.out.println("buying letter");
            prefs.putInteger("coinAmount", prefs.getInteger("coinAmount")-letterCost);
            prefs.flush();
            coinAmountLabel.setText(""+prefs.getInteger("coinAmount"));

            int num = 0;
            int row = 1;
            // The loop keeps drawing until it hits a slot whose hasLetter is false; the letter
            // button calls this method only while activeAnswerTileRow is not 3.
            Random random = new Random();
            boolean randomTileFound = false;
            while (!randomTileFound) {

                // With a second word, row 1 or 2 is drawn at even odds, then a slot within that
                // row's length, so a slot in the shorter word is more likely to be picked: with 5
                // and 2 letters, each row-2 slot has a 25% chance and each row-1 slot 10%.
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

            // The chosen slot becomes the active one so setLetter fills it; the old active slot is
            // released first so its pulse stops.
            setNotActiveAnswerTile();
            activeAnswerTileRow = row;
            activeAnswerTileNum = num;
            setActiveAnswerTile();

            // A starting value only; row is 1 or 2 here, so one of the branches below sets the
            // real letter.
            char tileLetter = '0';
            if (activeAnswerTileRow == 1) {
                tileLetter = logoNameWord1.charAt(activeAnswerTileNum);
            }
            else if (activeAnswerTileRow == 2) {
                tileLetter = logoNameWord2.charAt(activeAnswerTileNum);
            }

            // Takes the first of the 14 tiles whose letter equals the needed letter and is not yet
            // played; only when all of those are played, the first of them.
            int letterTile = -1;
            for (int i = 0; i < 14; i++) {
                // Example: tiles 2 and 9 hold 'A' and tile 2 is played. At i = 2 letterTile is -1,
                // so it becomes 2; at i = 9 tile 2 is played and tile 9 is not, so it becomes 9.
                if (tile[i].tileLetter == tileLetter && (letterTile == -1 || tile[letterTile].tilePlayed && !tile[i].tilePlayed)) {
                    letterTile = i;
                }
            }
            // true makes setLetter mark the filled slot as bought; setLetter then moves the active
            // slot on by itself.
            if (letterTile != -1) setLetter(tile[letterTile].tileLetter, letterTile, true);
        }
        else {
            System.out.println("not enough coins for hint");
            showNotEnoughCoins("to buy a letter.");
        }
    }

    /**
     * Starts a pulse on the slot named by the two static indexes, grey to white and back every 1.6
     * s, until setNotActiveAnswerTile clears it. If that slot holds a letter, the letter's source
     * tile, found through originalPosition, is shown and marked unplayed again and hasLetter is
     * cleared, so making a filled slot active hands its letter back. With row 3 it does nothing.
     */
    private void setActiveAnswerTile()
    {
        System.out.println("Active answer tile row = " + activeAnswerTileRow);

        if (activeAnswerTileRow == 1) {
            answerTileRow1[activeAnswerTileNum].tileImage.addAction(Actions.forever(Actions.sequence(
                    Actions.color(new Color(0.6f, 0.6f, 0.6f, 1), 0.8f),
                    Actions.color(new Color(1f, 1f, 1f, 1), 0.8f)
            )));

            // The source tile and its letter are faded back in and their colour reset over 0.1 s;
            // tilePlayed false lets the tile be tapped again.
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
     * Stops the pulse on the slot the static indexes name by clearing all its actions and snapping
     * it to white, so callers run it before they change the indexes. It also resets the answer
     * area to its base colour at once, which clears the orange of a wrong answer as soon as the
     * player taps a slot.
     */
    private void setNotActiveAnswerTile()
    {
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
     * Moves the active slot to the next empty one after a letter is placed. The search runs
     * through the current row from the current index, then the other row from its start, then the
     * current row from its start, which catches empty slots before the current index. If none is
     * empty, row 3 is set and checkAnswer runs. With rows "ABC" and "DE", row 2 full, slot 0 empty
     * and slot 2 just filled: the first two passes find nothing, the third finds slot 0.
     */
    private void findNextActiveTile()
    {
        boolean firstRowFound = false;
        boolean secondRowFound = false;

        // One row: search from the current index to the end, then again from the start.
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
                // Row 1 had no empty slot from the current index on, so the search moves to row 2
                // from its start.
                if (!firstRowFound) {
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
                // Neither search found one, so row 1 is scanned again from slot 0 for slots before
                // the first search's starting point.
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
                // Mirror of the row-1 case: row 1 from its start, then row 2 from slot 0.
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

        // Row 3 matches neither row in setLetter and setActiveAnswerTile, so tile taps place
        // nothing and the letter button refuses until a slot tap makes a row active again.
        if (!firstRowFound && !secondRowFound) {
            setNotActiveAnswerTile();
            activeAnswerTileRow = 3; // not found (filled)
            checkAnswer();
        }
    }

    /**
     * Compares every used slot with the letter it should hold. A wrong answer tints the answer
     * area orange and plays a sound, leaving all letters in place for the player to change. A
     * right answer records a first solve, moves to the next level, swaps the picture, explodes the
     * unused tiles and switches the bottom bar to the level-end layout.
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

        // Row 2 is compared character by character, including the '@' position, which matches
        // through the '@' that showEmptyAnswerTiles gave that slot with showLetter.
        if (logoNameWord2.length() > 0) {
            for (int i = 0; i < logoNameWord2.length(); i++) {
                if (answerTileRow2[i].tileLetter != logoNameWord2.charAt(i)) {
                    match = false;
                    break;
                }
            }
        }

        // Nothing is reset on a wrong answer; setNotActiveAnswerTile restores the colour when the
        // player next taps a slot.
        if (!match) {
            backgroundAnswerArea.addAction(Actions.color(new Color(1f, 0.4f, 0, 1),0.25f));
            playSound(wrongAnswerSound);
        }
        else {
            boolean reward;
            // levelSolved<n> uses the level before the increment below, so this check must come
            // first. A repeat solve adds no point and, through reward false, no coins.
            if (!prefs.getBoolean("levelSolved" + prefs.getInteger("level"))) {
                prefs.putBoolean("levelSolved" + prefs.getInteger("level"), true);
                prefs.putInteger("totalPoints", prefs.getInteger("totalPoints") + 1);
                reward = true;
            }
            else {
                reward = false;
            }
            // Levels run 1 to 100 and wrap: level 57 becomes 58, level 100 becomes 1.
            if (prefs.getInteger("level") < 100) {
                prefs.putInteger("level", prefs.getInteger("level") + 1);
            }
            else {
                prefs.putInteger("level", 1);
            }
            // The solved flag, point and new level are saved in one flush before the animations
            // start.
            prefs.flush();

            playSound(successSound);

            backgroundAnswerArea.addAction(Actions.color(new Color(0.153f, 0.545f, 0.833f, 1),0.25f));
            // The solved picture replaces the unsolved one at once; both stay on stage until
            // cleanUpPreviousLogo.
            logoImageA.setVisible(false);
            logoImageB.setVisible(true);

            playSound(blastSound);

            // Unplayed tiles get an explosion; every tile, played or not, shrinks to nothing 1 s
            // later over 0.1 s, about its centre because the origin is set first.
            for (int i = 0; i < 14; i++) {
                if (!tile[i].tilePlayed) explodeTile(i);
                tile[i].tileImage.setOrigin(tile[i].tileImage.getWidth()/2, tile[i].tileImage.getHeight()/2);
                tile[i].tileImage.addAction(Actions.sequence(
                        Actions.delay(1),
                        Actions.scaleTo(0, 0, 0.1f)));

                tile[i].tileLetterImage.setOrigin(tile[i].tileLetterImage.getWidth()/2, tile[i].tileLetterImage.getHeight()/2);
                tile[i].tileLetterImage.addAction(Actions.sequence(
                        Actions.delay(1),
                        Actions.scaleTo(0, 0, 0.1f)));
            }

            // Set before showLevelOverStuff and the congrats check; the next button acts only in
            // this state, and showCongratsPopup saves it as previousState.
            state = puzzleCompleteState;
            showLevelOverStuff(reward);
            // Level 100 was solved and the level wrapped to 1.
            if (prefs.getInteger("level") == 1) showCongratsPopup();
        }
    }

    /**
     * Spawns 8 coloured pieces at the tile's centre. Each stays hidden for 1 s, then is shown and
     * thrown by 10 to 54% of the world size on each axis over 1.5 s while fading out and shrinking
     * to a quarter, after which it frees its own texture and leaves the stage. Only 8 of the
     * array's 10 places are filled.
     */
    private void explodeTile(int tileNum)
    {
        int randColor;
        BaseActor[] explodingTiles = new BaseActor[10];

        Random random = new Random();

        for (int i = 0; i < 8; i++) {
            // 1 to 4, one per colour texture; each piece loads its own texture so it can free it
            // alone.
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

            // Centred on the tile by subtracting half the piece's size from the tile's centre.
            explodingTiles[i].setPosition(
                    tile[tileNum].tileImage.getX()+tile[tileNum].tileImage.getWidth()/2 - explodingTiles[i].getWidth()/2,
                    tile[tileNum].tileImage.getY()+tile[tileNum].tileImage.getHeight()/2 - explodingTiles[i].getHeight()/2);



            mainStage.addActor(explodingTiles[i]);

            explodingTiles[i].addAction(Actions.fadeOut(0));

            int randNumX = random.nextInt(45) + 10; // 10 - 54
            int randNumY = random.nextInt(45) + 10;
            // An even number flips the direction: randNumX 37 moves 37% of the width right, 24
            // moves 24% left.
            if (randNumX % 2 == 0) randNumX *= -1;
            if (randNumY % 2 == 0) randNumY *= -1;

            float moveX = randNumX/100.0f;
            float moveY = randNumY/100.0f;



            // The move, fade and scale sequences run side by side. Only the move sequence frees the
            // piece's texture and removes the piece, after 1 + 1.5 s.
            explodingTiles[i].addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.fadeIn(0),
                    Actions.moveBy(viewport.getWorldWidth()*moveX, viewport.getWorldHeight()*moveY, 1.5f, Interpolation.exp5Out),
                    disposeTexture(explodingTiles[i]), Actions.removeActor()));

            explodingTiles[i].addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.fadeOut(1.5f)));

            explodingTiles[i].addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.scaleTo(0.25f, 0.25f, 1.5f)));
        }
    }

    /**
     * An action that disposes the texture that this actor alone holds, run just before the actor
     * is removed.
     */
    private RunnableAction disposeTexture(final BaseActor actor) {
        RunnableAction dispose = new RunnableAction();
        dispose.setRunnable(new Runnable() {
            public void run() {
                // Frees the texture while the actor is still on stage, just before removeActor
                // runs; each actor passed here was given its own new Texture.
                actor.region.getTexture().dispose();
            }
        });
        return dispose;
    }

    /**
     * Attaches listeners to the buttons that live for the whole screen; it runs once, after
     * showTopBar and showBottomBar have built them. Every touchDown here returns false, so
     * ClickListener does not take the touch and no touchUp or click follows.
     */
    private void touches() {
        unlockButton.addListener(
            new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    return false;
                }
            }
        );

        rateButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    System.out.println("rate button tapped");

                    playSound(clickSound);

                    // Works only while solving or on the final popup and only beyond level 7; the
                    // click plays either way. appRated is set and saved before the store page
                    // opens.
                    if ( (state == puzzleSolvingState || state == puzzleCongratsState) &&
                        prefs.getInteger("level") > 7) {

                        appRated = true;
                        prefs.putBoolean("appRated", true);
                        prefs.flush();

                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.quiz");
                    }
                    return false;
                }
            }
        );

        videoButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);

                    System.out.println("video button tapped");

                    // The video is shown only when one is loaded, but the button is hidden and
                    // adLoaded cleared either way.
                    if (game.googleServices.hasVideoLoaded()) game.googleServices.showRewardedVideoAd();

                    // prefs is fetched again from the "LogoPrefs" store, and the result replaces
                    // the field every other method uses.
                    prefs = Gdx.app.getPreferences("LogoPrefs");
                    prefs.putBoolean("adLoaded", false);
                    prefs.flush();

                    videoButton.setVisible(false);

                    videoWatchLabel.setVisible(false);
                    videoVideoLabel.setVisible(false);
                    videoAdLabel.setVisible(false);

                    videoCostLabel.setVisible(false);
                    videoCoin.setVisible(false);

                    videoButton.setTouchable(Touchable.disabled);

                    return false;
                }
            }
        );

        hintButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);

                    System.out.println("hint button tapped");

                    // Taps while a hint is on or outside solving only play the click; the press
                    // flash is queued before showHint checks coins.
                    if (!hintOn && state == puzzleSolvingState) {
                        hintButton.addAction(Actions.sequence(
                            Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                        ));

                        showHint();
                    }
                    return false;
                }
            }
        );

        letterButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);

                    System.out.println("letter button tapped");

                    if (activeAnswerTileRow != 3 && state == puzzleSolvingState) {
                        // The flash is skipped while an earlier one is still running; buyLetter
                        // runs on every accepted tap.
                        if (!letterButton.hasActions()) {
                            letterButton.addAction(Actions.sequence(
                                    Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                                    Actions.delay(0.05f),
                                    Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                            ));
                        }

                        buyLetter();
                    }
                    return false;
                }
            }
        );

        skipButton.addListener(
            new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Skips with no check of state or coins: the level advances with the same
                    // 100-to-1 wrap as checkAnswer but is not marked solved, and the old level is
                    // torn down and the next built at once.
                    skipButton.addAction(Actions.sequence(
                            Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                    ));

                    playSound(clickSound);

                    System.out.println("skip button tapped");

                    if (prefs.getInteger("level") < 100) prefs.putInteger("level", prefs.getInteger("level") + 1);
                    else prefs.putInteger("level", 1);

                    prefs.flush();

                    // prepareNextLogo sets puzzleSolvingState again straight after.
                    state = puzzleCompleteState;

                    cleanUpPreviousLogo();
                    prepareNextLogo();

                    return false;
                }
            }
        );

        nextLogoButton.addListener(
            new ClickListener() {
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);

                    System.out.println("next button tapped");

                    // Outside the level-end state the tap only plays the click.
                    if (state == puzzleCompleteState) {
                        cleanUpPreviousLogo();
                        prepareNextLogo();
                    }
                    return false;
                }
            }
        );

        // The bonus is taken once: bonusReceived is saved before the popup opens, and
        // showLevelOverStuff offers the button only while it is false. The 200 coins are paid
        // inside showBonusPopup, whatever the player answers there.
        bonusButtonLevelComplete.addListener(
                new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                        System.out.println("bonus button tapped");

                        bonusButtonLevelComplete.setTouchable(Touchable.disabled);

                        bonusButtonLevelComplete.setVisible(false);

                        bonusBonusLabelLevelComplete.setVisible(false);
                        bonusAlertLabelLevelComplete.setVisible(false);

                        prefs.putBoolean("bonusReceived", true);
                        prefs.flush();

                        playSound(clickSound);
                        previousState = state;
                        state = puzzleBonusState;
                        showBonusPopup();

                        return false;
                    }
                }
        );

        // The plus button, the bar and the coin icon all open the same buy popup, only while
        // solving or at level end. previousState is saved here because showBuyPopup does not save
        // it.
        addButton.addListener(
            new ClickListener() {
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
                    playSound(clickSound);

                    System.out.println("add button tapped");

                    addButton.addAction(Actions.sequence(
                            Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                            Actions.delay(0.05f),
                            Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                    ));

                    if (state == puzzleCompleteState || state == puzzleSolvingState) {
                        previousState = state;
                        showBuyPopup();
                    }

                    return false;
                }
            }
        );

        coinBar.addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
                        coinBar.addAction(Actions.sequence(
                                Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                                Actions.delay(0.05f),
                                Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                        ));

                        playSound(clickSound);

                        System.out.println("coinbar button tapped");

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            previousState = state;
                            showBuyPopup();
                        }

                        return false;
                    }
                }
        );

        coin.addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
                        playSound(clickSound);

                        System.out.println("coin button tapped");

                        coin.addAction(Actions.sequence(
                                Actions.color(new Color(0.7f, 0.7f, 0.7f, 1f), 0),
                                Actions.delay(0.05f),
                                Actions.color(new Color(1f, 1f, 1f, 0.9f), 0)
                        ));

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            previousState = state;
                            showBuyPopup();
                        }

                        return false;
                    }
                }
        );

        // Tapping the visible sound-on icon turns sound off: the icons swap and soundOff is saved
        // as true. This listener plays no click; the sound-off listener plays its click after
        // saving false.
        soundOnButton.addListener(
                new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        System.out.println("sound on button tapped");

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            soundOnButton.setVisible(false);
                            soundOnButton.setTouchable(Touchable.disabled);
                            soundOffButton.setVisible(true);
                            soundOffButton.setTouchable(Touchable.enabled);

                            prefs.putBoolean("soundOff", true);
                            prefs.flush();
                        }

                        return false;
                    }
                }
        );

        soundOffButton.addListener(
                new ClickListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        System.out.println("sound off button tapped");

                        if (state == puzzleCompleteState || state == puzzleSolvingState) {
                            soundOffButton.setVisible(false);
                            soundOffButton.setTouchable(Touchable.disabled);
                            soundOnButton.setVisible(true);
                            soundOnButton.setTouchable(Touchable.enabled);

                            prefs.putBoolean("soundOff", false);
                            prefs.flush();
                        }

                        playSound(clickSound);

                        return false;
                    }
                }
        );

        // Switches to a new MainScreen without checking state.
        homeButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);

                    System.out.println("Home Button Tapped");
                    game.setScreen(new MainScreen(game));
                    return false;
                }
            }
        );
    }

    /**
     * Listeners for the buy popup's close button and six buy buttons. showBuyPopup creates these
     * actors anew each time, so it calls this on every opening. A buy tap only starts the purchase
     * through QuizGame.purchaseServices; this screen credits coins only when the poll finds an
     * unlock flag.
     */
    private void buyTouches() {
        buyPopupCloseButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);
                    closeBuyPopup();
                    return false;
                }
            }
        );

        // buyButton[0] is the 200-coin row; the others follow the order of buyCoinsLabel.
        buyButton[0].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);

                        QuizGame.purchaseServices.initiatePurchase1();

                        return false;
                    }
                }
        );

        buyButton[1].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);
                        QuizGame.purchaseServices.initiatePurchase2();

                        return false;
                    }
                }
        );

        buyButton[2].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);
                        QuizGame.purchaseServices.initiatePurchase3();
                        
                        return false;
                    }
                }
        );

        buyButton[3].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);
                        QuizGame.purchaseServices.initiatePurchase4();
                        
                        return false;
                    }
                }
        );

        buyButton[4].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);
                        QuizGame.purchaseServices.initiatePurchase5();
                        
                        return false;
                    }
                }
        );

        buyButton[5].addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);
                        QuizGame.purchaseServices.initiatePurchase6();
                        
                        return false;
                    }
                }
        );
    }

    /**
     * Attached to the buttons showCongratsPopup has just created.
     */
    private void congratsTouches() {
        congratsNopeButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                    // Restores the state saved by showCongratsPopup, puzzleCompleteState after a
                    // final solve, so the next button works again.
                    state = previousState;
                    playSound(clickSound);
                    closeCongratsPopup();

                    return false;
                }
            }
        );

        // Opens the store page and leaves the popup open; only Nope closes it.
        congratsSureButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.quiz");

                    return false;
                }
            }
        );
    }

    /**
     * OK goes straight on to the buy popup without restoring state. showBuyPopup sets buying, and
     * closing the buy popup then returns to the previousState saved when this popup opened, so the
     * player ends where the purchase was refused.
     */
    private void notEnoughCoinsTouches() {
        notEnoughCoinsOkButton.addListener(
                new ClickListener(){
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                        playSound(clickSound);
                        closeNotEnoughCoinsPopup();
                        showBuyPopup();

                        return false;
                    }
                }
        );
    }

    /**
     * Restores the state saved by showNotLoggedIn, then removes that popup.
     */
    private void notLoggedInTouches() {
        notLoggedInOkButton.addListener(
            new ClickListener(){
                public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                    playSound(clickSound);
                    state = previousState;
                    closeNotLoggedInPopup();

                    return false;
                }
            }
        );
    }

    /**
     * Attaches one listener to each of the 20 answer slots and 14 letter tiles of the current
     * level; the blocks differ only in the index they capture. Slots beyond the word lengths are
     * not on the stage, so their listeners never fire. A slot tap works while solving and only on
     * slots not filled by a bought letter; a tile tap works while solving on tiles not yet played.
     */
    private void tileTouches(){
        answerTileRow1[0].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){

                System.out.println("touchdown state = " + state + " letter bought = " + answerTileRow1[0].letterBought + " has letter = " + answerTileRow1[0].hasLetter);

                if (!answerTileRow1[0].letterBought && state == puzzleSolvingState) {
                    //remove the letter back onto the tile
                    if(answerTileRow1[0].hasLetter) {
                        // One sound marks taking a letter off, another a tap on an already empty
                        // tile; either way the tapped tile becomes the active one.
                        playSound(tapAnswerTileSound);
                        answerTileRow1[0].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
                    }

                    // Order matters: release the old slot, then change the indexes, then activate
                    // the tapped slot, which also returns the source tile of any letter still
                    // marked in it.
                    setNotActiveAnswerTile();
                    activeAnswerTileRow = 1;
                    activeAnswerTileNum = 0;
                    setActiveAnswerTile();

                    System.out.println("Setting answerTileRow1[0]");
                }
                return false;
            }
        });

        // Same steps as slot 0, with this block's own index; every block below repeats the
        // pattern.
        answerTileRow1[1].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!answerTileRow1[1].letterBought && state == puzzleSolvingState) {
                    if(answerTileRow1[1].hasLetter) {
                        playSound(tapAnswerTileSound);
                        answerTileRow1[1].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[2].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[3].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[4].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[5].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[6].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[7].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[8].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow1[9].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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

                System.out.println("touchdown state = " + state + " letter bought = " + answerTileRow2[0].letterBought + " has letter = " + answerTileRow2[0].hasLetter);

                if (!answerTileRow2[0].letterBought && state == puzzleSolvingState) {
                    //remove the letter back onto the tile
                    if(answerTileRow2[0].hasLetter) {
                        playSound(tapAnswerTileSound);
                        answerTileRow2[0].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
                    }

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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[1].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[2].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[3].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[4].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[5].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[6].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[7].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[8].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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
                        playSound(tapAnswerTileSound);
                        answerTileRow2[9].removeLetter();
                    }else{
                        playSound(tapEmptyAnswerTileSound);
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

                // A played tile is only faded out and stays on stage, so tilePlayed is what keeps
                // a second tap from placing it again.
                if (!tile[0].tilePlayed && state == puzzleSolvingState) {
                    //put the letter onto the answer tile
                    playSound(tileTapSound);
                    setLetter(tile[0].tileLetter, 0, false);
                }
                return false;
            }
        });

        tile[1].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[1].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[1].tileLetter, 1, false);
                }
                return false;
            }
        });

        tile[2].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[2].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[2].tileLetter, 2, false);
                }
                return false;
            }
        });

        tile[3].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[3].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[3].tileLetter, 3, false);
                }
                return false;
            }
        });

        tile[4].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[4].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[4].tileLetter, 4, false);
                }
                return false;
            }
        });

        tile[5].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[5].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[5].tileLetter, 5, false);
                }
                return false;
            }
        });

        tile[6].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[6].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[6].tileLetter, 6, false);
                }
                return false;
            }
        });

        tile[7].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[7].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[7].tileLetter, 7, false);
                }
                return false;
            }
        });

        tile[8].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[8].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[8].tileLetter, 8, false);
                }
                return false;
            }
        });

        tile[9].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[9].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[9].tileLetter, 9, false);
                }
                return false;
            }
        });

        tile[10].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[10].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[10].tileLetter, 10, false);
                }
                return false;
            }
        });

        tile[11].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[11].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[11].tileLetter, 11, false);
                }
                return false;
            }
        });

        tile[12].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[12].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[12].tileLetter, 12, false);
                }
                return false;
            }
        });

        tile[13].tileImage.addListener(new ClickListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (!tile[13].tilePlayed && state == puzzleSolvingState) {
                    playSound(tileTapSound);
                    setLetter(tile[13].tileLetter, 13, false);
                }
                return false;
            }
        });
    }

    /**
     * Places tileLetter into the active slot when it is empty: shows and centres the letter image,
     * records the source tile, marks the tile played, fades it out and moves the active slot on.
     * If the slot is already filled only the tile's colour is reset. With activeAnswerTileRow 3,
     * meaning every slot is full, both branches are skipped and nothing happens. letterBought
     * true, from buyLetter, also marks the slot bought.
     */
    private void setLetter(char tileLetter, int tileNum, boolean letterBought) {

        System.out.println("setting letter tileLetter = " + tileLetter + " tileNum = " + tileNum + " letterBought = " + letterBought);

        if (activeAnswerTileRow == 1) {

            if (!answerTileRow1[activeAnswerTileNum].hasLetter) {
                answerTileRow1[activeAnswerTileNum].showLetter(tileLetter);

                // Added after the slot image, so it draws on top of it.
                mainStage.addActor(answerTileRow1[activeAnswerTileNum].tileLetterImage);

                answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition(
                        answerTileRow1[activeAnswerTileNum].tileImage.getX() + answerTileRow1[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                        answerTileRow1[activeAnswerTileNum].tileImage.getY() + answerTileRow1[activeAnswerTileNum].tileImage.getHeight() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                // apostrophes sit high in the tile, commas and semicolons low
                if (answerTileRow1[activeAnswerTileNum].tileLetter == '\'') {
                    answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition(
                            answerTileRow1[activeAnswerTileNum].tileImage.getX() + answerTileRow1[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                            answerTileRow1[activeAnswerTileNum].tileImage.getY() + answerTileRow1[activeAnswerTileNum].tileImage.getHeight() * 0.7F - answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                } else if (answerTileRow1[activeAnswerTileNum].tileLetter == ',' || answerTileRow1[activeAnswerTileNum].tileLetter == ';') {
                    answerTileRow1[activeAnswerTileNum].tileLetterImage.setPosition(
                            answerTileRow1[activeAnswerTileNum].tileImage.getX() + answerTileRow1[activeAnswerTileNum].tileImage.getWidth() / 2 - answerTileRow1[activeAnswerTileNum].tileLetterImage.getWidth() / 2,
                            answerTileRow1[activeAnswerTileNum].tileImage.getY() + answerTileRow1[activeAnswerTileNum].tileImage.getHeight() * 0.3F - answerTileRow1[activeAnswerTileNum].tileLetterImage.getHeight() / 2);
                }

                // setActiveAnswerTile uses originalPosition to hand this letter back to its tile
                // later.
                answerTileRow1[activeAnswerTileNum].originalPosition = tileNum;
                tile[tileNum].tilePlayed = true;

                tile[tileNum].tileImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.fadeOut(0.05F)));
                tile[tileNum].tileLetterImage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.fadeOut(0.05F)));

                // A bought slot is skipped by the slot-tap listeners, so its letter stays until
                // the level ends.
                if (letterBought) {
                    answerTileRow1[activeAnswerTileNum].markBought();
                }

                // Called last, after the slot is filled, so the search moves past it; when no slot
                // is left it ends in checkAnswer.
                findNextActiveTile();

            } else {
                // answer slot already filled: restore the tile's colour
                tile[tileNum].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
                tile[tileNum].tileLetterImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
            }

        } else if (activeAnswerTileRow == 2) {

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
                // Same reset as in row 1: a filled active slot means the tap places nothing.
                tile[tileNum].tileImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
                tile[tileNum].tileLetterImage.addAction(Actions.color(new Color(1f, 1f, 1f, 1F), 0.0F));
            }
        }
    }

    /**
     * Builds the top bar at 94% of the world height: home, both sound buttons, coin bar, coin
     * icon, plus button and the balance read from prefs.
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

        soundOffButton.setPosition(viewport.getWorldWidth() * 0.2F, viewport.getWorldHeight() * 0.94F - soundOffButton.getHeight() / 2);
        mainStage.addActor(soundOffButton);
        // One of the two sound buttons is made visible and touchable, chosen by the soundOff
        // preference.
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
        addButton.setPosition(viewport.getWorldWidth() * 0.97F - addButton.getWidth(), viewport.getWorldHeight() * 0.94F - addButton.getHeight() / 2);
        mainStage.addActor(addButton);

        // The balance is read from prefs here; after this it changes only through setText calls.
        coinAmountLabel = new Label("" + prefs.getInteger("coinAmount"), buttonWhiteStyle);
        coinAmountLabel.setAlignment(Align.center);
        coinAmountLabel.setTouchable(Touchable.disabled);
        coinAmountLabel.setPosition(viewport.getWorldWidth() * 0.75F - coinAmountLabel.getWidth() / 2, viewport.getWorldHeight() * 0.94F - coinAmountLabel.getHeight() / 2);

        mainStage.addActor(coinAmountLabel);
    }

    /**
     * Hides the unlock button and its two captions once the registered branch of the poll runs.
     */
    private void adjustBottomButtonsRegistered() {
        unlockButton.setVisible(false);
        noLabel.setVisible(false);
        adsLabel.setVisible(false);
    }

    /**
     * Builds the bottom bar at 13.5% of the world height, each button a texture with untouchable
     * captions so taps reach the button beneath. The hidden video button shares the unlock
     * button's spot; the NEXT button sits between the rate and skip spots, which
     * showLevelOverStuff hides while NEXT shows; the bonus button is parked off-screen.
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

        // Built hidden; nothing in this screen makes it visible.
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

        // Everything for the video button starts hidden; the poll shows it when adLoaded is true.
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
        // fadeOut(0) only makes it transparent; touch is turned off separately because scene2d
        // hit-testing ignores alpha.
        nextLogoButton.addAction(Actions.fadeOut(0));
        nextLogoButton.setTouchable(Touchable.disabled);

        nextLabel = new Label("NEXT", nextButtonWhiteStyle);
        nextLabel.setPosition(nextLogoButton.getX() + nextLogoButton.getWidth() / 2 - nextLabel.getWidth() / 2, viewport.getWorldHeight() * 0.138f + nextLogoButton.getHeight() * 0.50f);
        nextLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(nextLabel);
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


        // Moves the button left by 45% of the width plus its own width w, from x = 0.45W - w/2 to
        // -w, just off the left edge. The two captions move by the same amount.
        bonusButtonLevelComplete.addAction(Actions.moveBy(0 - viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, 0, 0));
        bonusBonusLabelLevelComplete.addAction(Actions.moveBy(0 - viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, 0, 0));
        bonusAlertLabelLevelComplete.addAction(Actions.moveBy(0 - viewport.getWorldWidth() * 0.450f - bonusButtonLevelComplete.getWidth() / 2, 0, 0));


    }


    /**
     * Puts a random line at the right edge above the bottom buttons, starts an endless 20 s cycle
     * of waiting 10 s and scrolling left past the screen in 10 s, and schedules a new random line
     * every 20 s.
     */
    private void initQuoteLabel() {
        quoteLabel = new Label("Never Doubt Your Instincts", buttonSmallYellowStyle);
        quoteLabel.setTouchable(Touchable.disabled);
        // Depends on hintButton's height, so showBottomBar must run first.
        quoteLabel.setPosition(viewport.getWorldWidth(), viewport.getWorldHeight() * 0.100f + hintButton.getHeight() * 0.97f);

        updateQuote();


        mainStage.addActor(quoteLabel);

        // The scroll distance uses the label's width when the action is created.
        quoteLabel.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(10),
                        Actions.moveBy(0 - viewport.getWorldWidth() - quoteLabel.getWidth(), 0, 10),
                        Actions.moveBy(viewport.getWorldWidth() + quoteLabel.getWidth(), 0, 0)
                )));

        float interval = 20;

        // First change after 20 s, then every 20 s until dispose cancels the task.
        quoteTimer = Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                updateQuote();
            }
        }, interval, interval);
    }

    /**
     * Adds to the stored balance and saves it; coinAmountLabel is not refreshed here.
     */
    private void incrementCoinAmount(int numCoins) {

        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
        prefs.flush();
    }

    /**
     * Same persisted update as incrementCoinAmount, plus refreshing the visible count and playing
     * coinSound. It runs once per arriving coin, so each coin flushes separately.
     */
    private void incrementCoinLabel(int numCoins) {

        prefs.putInteger("coinAmount", prefs.getInteger("coinAmount") + numCoins);
        prefs.flush();

        coinAmountLabel.setText("" + prefs.getInteger("coinAmount"));
        playSound(coinSound);
    }

    /**
     * Pays one coin per character of both rows, '@' included. A coin appears on each slot; the
     * slot flips shut at 1.5 s and the slots reopen in turn, 0.2 s apart; the coin grows in, flies
     * to the top-bar coin, adds one to balance and label through incrementCoinLabel on arrival,
     * then shrinks, frees its texture and leaves. For rows "ABC" and "DE" that is 5 coins, and the
     * coin for 'E' leaves at 1.5 + 0.3 + (3 + 1) * 0.2 = 2.6 s.
     */
    private void showCoinAnimation(int bonusCoins) {

        for (int letter = 0; letter < logoNameWord1.length(); letter++) {

            // flying coin

            BaseActor newCoin = new BaseActor();
            newCoin.setTexture(new Texture(Gdx.files.internal("misc/coindollar.png")));
            newCoin.setOrigin(newCoin.getWidth() / 2, newCoin.getWidth() / 2);
            newCoin.setPosition(answerTileRow1[letter].tileImage.getX() + answerTileRow1[letter].tileImage.getWidth() / 2 - newCoin.getWidth() / 2, answerTileRow1[letter].tileImage.getY() + answerTileRow1[letter].tileImage.getHeight() / 2 - newCoin.getHeight() / 2);
            mainStage.addActor(newCoin);
            // Starts with zero width, so it appears to grow in when the slot flips.
            newCoin.addAction(Actions.scaleTo(0, 1, 0));

            // animate tile in, then out, then in

            answerTileRow1[letter].tileImage.setOrigin(answerTileRow1[letter].tileImage.getWidth() / 2, answerTileRow1[letter].tileImage.getHeight() / 2);
            // The slot shrinks to zero width over 0.2 s, waits 0.2 s per index, then widens back;
            // the letter image follows the same timing.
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
            // A new action per coin, so each arriving coin adds exactly one.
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

            // Starts 0.3 s after the 1.5 s mark, once the coin has grown, and is staggered by
            // index like the flip.
            newCoin.addAction(Actions.sequence(
                    Actions.delay(1.5f + 0.3f + 0.2f * letter),
                    Actions.moveTo(coin.getX() + coin.getWidth() / 2 - newCoin.getWidth() / 2, coin.getY() + coin.getHeight() / 2 - newCoin.getHeight() / 2, 0.75f, Interpolation.exp5Out),
                    run, Actions.scaleTo(0, 0, 0.2f), disposeTexture(newCoin), Actions.removeActor()

            ));


        } //end for

        // do animation for the second name word

        if (logoNameWord2.length() > 0) {
            // Row-2 delays continue from the end of row 1 by adding logoNameWord1.length() to the
            // index, so the coins leave as one unbroken run.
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
                        run, Actions.scaleTo(0, 0, 0.2f), disposeTexture(newCoin), Actions.removeActor()

                ));


            } //end for
        } //end for name word 2

    }

    /**
     * Floating '+N' under the coin bar, for display only: hidden at once, it fades in over 0.3 s
     * after 1 s, holds 1.5 s, fades out over 0.3 s and removes itself, 3.1 s in all.
     */
    private void showAddedCoins(int numberOfCoins){
        Label addedCoinsLabel = new Label("+"+numberOfCoins, addCoinsStyle);
        addedCoinsLabel.setPosition(coinBar.getX()+0.5f*coinBar.getWidth(), coinBar.getY()-coinBar.getHeight());
        addedCoinsLabel.setTouchable(Touchable.disabled);
        addedCoinsLabel.addAction(Actions.fadeOut(0.0f));
        mainStage.addActor(addedCoinsLabel);
        addedCoinsLabel.addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeIn(0.3f), Actions.delay(1.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
    }

    /**
     * Switches the bottom bar to the level-end layout. On a first solve it shows the earned text
     * and starts the coin reward; it brings in the bonus button when due; after 1 s it fades in
     * NEXT and then enables it. Skip and rate fade and turn invisible; letter, hint and the video
     * captions only fade and stay touchable, while their handlers ignore taps outside solving.
     */
    private void showLevelOverStuff(boolean reward){
        //decide which reward is there
        int levelReward;
        // Maps level 1, 7, 13, ... to 0 and picks reward6, level 2 to reward1, and so on. A level
        // below 1 gives a negative remainder in Java, matches no branch, and leaves levelReward
        // unassigned; levelReward is never read afterwards.
        int mod1 = (prefs.getInteger("level")-1)%6;

        if (mod1==0){
            levelReward = reward6;
        }
        else if (mod1==1) {
            levelReward = reward1;
        }
        else if (mod1==2) {
            levelReward = reward2;
        }
        else if (mod1==3) {
            levelReward = reward3;
        }
        else if (mod1==4) {
            levelReward = reward4;
        }
        else if (mod1==5) {
            levelReward = reward5;
        }

        if (reward==true){
            // The coin count is the character count of both rows, the same number
            // showCoinAnimation pays: "ABC" and "DE" give "You've Earned 5 Coins!".
            levelOverLabel2.setText("You've Earned "+(logoNameWord1.length()+logoNameWord2.length())+" Coins!");
            levelOverLabel2.addAction(Actions.sequence(Actions.delay(1.0f), Actions.fadeIn(0.0f)));
        }

        // The bonus is offered once the player has more than 20 points, that is first solves, and
        // has not yet collected it.
        if (prefs.getInteger("totalPoints")>20 && prefs.getBoolean("bonusReceived")==false){
            bonusButtonLevelComplete.setTouchable(Touchable.enabled);
            bonusAlertLabelLevelComplete.setTouchable(Touchable.disabled);
            bonusBonusLabelLevelComplete.setTouchable(Touchable.disabled);

            // Net move: +(0.47W + w/2) - 0.02W + 0.01W = 0.46W + w/2, taking x from -w to 0.46W -
            // w/2 with a small overshoot and settle.
            bonusButtonLevelComplete.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(viewport.getWorldWidth()*0.47f+bonusButtonLevelComplete.getWidth()/2.0f, 0.0f, 0.2f), Actions.moveBy(-viewport.getWorldWidth()*0.02f, 0.0f, 0.075f),Actions.moveBy(viewport.getWorldWidth()*0.01f, 0.0f, 0.03f)));
            bonusBonusLabelLevelComplete.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(viewport.getWorldWidth()*0.47f+bonusButtonLevelComplete.getWidth()/2.0f, 0.0f, 0.2f), Actions.moveBy(-viewport.getWorldWidth()*0.02f, 0.0f, 0.075f),Actions.moveBy(viewport.getWorldWidth()*0.01f, 0.0f, 0.03f)));
            bonusAlertLabelLevelComplete.addAction(Actions.sequence(Actions.delay(1.0f), Actions.moveBy(viewport.getWorldWidth()*0.47f+bonusButtonLevelComplete.getWidth()/2.0f, 0.0f, 0.2f), Actions.moveBy(-viewport.getWorldWidth()*0.02f, 0.0f, 0.075f),Actions.moveBy(viewport.getWorldWidth()*0.01f, 0.0f, 0.03f)));
        }


        // Touch is enabled only after the 1 s delay and the 0.25 s fade, at 1.25 s.
        nextLogoButton.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeIn(0.25f),Actions.touchable(Touchable.enabled)));
        nextLabel.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeIn(0.25f)));
        logoLabel.addAction(Actions.sequence(Actions.delay(1.0f),Actions.fadeIn(0.25f)));

        // visible(false) after the fade also keeps these from receiving taps.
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

        // The '+N' is only a label; the coins reach prefs through showCoinAnimation's per-coin
        // increments.
        if (reward==true){
            showAddedCoins(logoNameWord1.length()+logoNameWord2.length());
            showCoinAnimation(logoNameWord1.length()+logoNameWord2.length());
        }

    }

    /**
     * Undoes showLevelOverStuff for the new level: fades out the earned line and NEXT, disables
     * NEXT after its fade, pulls the bonus button back off-screen, and brings back skip, rate,
     * letter and hint after 0.5 s.
     */
    private void hideLevelOverStuff(){
        levelOverLabel2.addAction(Actions.fadeOut(0.0f));

        // Uses the same totalPoints > 20 test as showLevelOverStuff but not bonusReceived, so a
        // button that was tapped is pulled back too if it is still on screen.
        if (prefs.getInteger("totalPoints")>20) {
            bonusButtonLevelComplete.setTouchable(Touchable.disabled);

            if (bonusButtonLevelComplete.getX()>0){
                // -(0.46W + w/2) cancels the net slide-in exactly, putting x back at -w; the x > 0
                // check keeps a button that never slid in from moving further left.
                bonusButtonLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * 0.46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0.0f, 0.5f));
                bonusBonusLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * 0.46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0.0f, 0.5f));
                bonusAlertLabelLevelComplete.addAction(Actions.moveBy(-viewport.getWorldWidth() * 0.46f - bonusButtonLevelComplete.getWidth() / 2.0f, 0.0f, 0.5f));
            }
        }

        nextLogoButton.addAction(Actions.sequence(Actions.fadeOut(0.25f),Actions.touchable(Touchable.disabled)));
        nextLabel.addAction(Actions.fadeOut(0.25f));
        logoLabel.addAction(Actions.fadeOut(0.25f));

        // visible(true) comes first, undoing the visible(false) of the level end, then the
        // fade-in.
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

    /**
     * Stacks full-width rectangles cut from one small white texture, each tinted. A later, shorter
     * one covers an earlier, taller one, so thin black lines show at the height differences: 0.275
     * to 0.28, 0.455 to 0.46, 0.575 to 0.58 and 0.88 to 0.885 of the world height.
     */
    private void showBackground(){
        background = new BaseActor();
        background.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        background.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        background.setColor(0.796f,0.843f,0.816f,1.0f);
        mainStage.addActor(background);
        background.setTouchable(Touchable.disabled);

        // Starts at 88% and is a full screen tall, so it runs off the top; the grey band at 88.5%
        // covers all but a thin line.
        backgroundUpperWhiteBand = new BaseActor();
        backgroundUpperWhiteBand.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        backgroundUpperWhiteBand.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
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

        // checkAnswer and setNotActiveAnswerTile tint this rectangle; with the bands above it the
        // tint shows between 46% and 57.5% of the height, behind the answer rows.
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

    /**
     * Makes 20 fresh slots and places the ones the words need, centred on the screen with a
     * spacing of 1.06 slot widths. One word sits in a single row; two words use two rows, the
     * first above the second. '@' slots are filled and hidden.
     */
    private void showEmptyAnswerTiles(){
        for (int i=0; i<10; i++){
            answerTileRow1[i] = new AnswerTile();
            answerTileRow2[i] = new AnswerTile();
        }

        if (logoNameWord2.length()==0){
            // The centre of slot i lies (i - offset) * 1.06 widths from the middle; for 4 letters
            // offset is 1.5, so centres sit at -1.59, -0.53, +0.53 and +1.59 widths.
            float offset = (float)(logoNameWord1.length()/2.0-0.5);
            System.out.println("offset = "+offset);
            System.out.println("word 1 = "+logoNameWord1);
            System.out.println("word 2 = "+logoNameWord2);
            for (int i=0; i<logoNameWord1.length(); i++){
                answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f+(i-offset)*answerTileRow1[i].tileImage.getWidth()*1.06f-answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight()*0.464f+answerTileRow1[i].tileImage.getHeight()*0.515f);
                mainStage.addActor(answerTileRow1[i].tileImage);
            }
        }
        else{
            float offset = (float)(logoNameWord1.length()/2.0-0.5);
            for (int i=0; i<logoNameWord1.length(); i++){
                answerTileRow1[i].tileImage.setPosition(viewport.getWorldWidth()/2.0f+(i-offset)*answerTileRow1[i].tileImage.getWidth()*1.06f-answerTileRow1[i].tileImage.getWidth()/2.0f, viewport.getWorldHeight()*0.464f+answerTileRow2[i].tileImage.getHeight()*1.03f);
                mainStage.addActor(answerTileRow1[i].tileImage);
            }

            // Row 2 is centred on its own length, so two words of different lengths are each
            // centred.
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
     * Fisher–Yates shuffle in place: from the last index down, each element swaps with a random
     * index from 0 to i, so every order is equally likely.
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

	/**
	 * Deals logo14Letters onto 14 new tiles in random order: tile i gets the letter at
	 * intArray[i], so a tile's index says nothing about answer order. Tiles 0 to 6 form the upper
	 * row and 7 to 13 the lower; column c starts at x = 0.008W * (c + 1) + c * tile width, a gap
	 * of 0.8% of the width before each tile. Letter images are centred, apostrophes raised and
	 * commas and semicolons lowered.
	 */
	private void showTiles()
	{
		int[] intArray = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
		// A fresh permutation of 0 to 13 for each level.
		shuffleArray(intArray);
		for(int i=0; i<14; i++)
			System.out.println("int array = " + intArray[i] + " char = " + logo14Letters.charAt(intArray[i]));
		
		for(int i=0; i<14; i++)
			tile[i] = new Tile(logo14Letters.charAt(intArray[i]));
	
		//first row of tiles
		for(int i=0; i<7; i++)
		{
			// The upper row sits 1.03 tile heights above the lower row's base at 28.65% of the
			// height.
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i, viewport.getWorldHeight()*0.2865f + tile[i].tileImage.getHeight()*1.03f);
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + tile[i].tileImage.getHeight()*1.03f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2);
			
			if(tile[i].tileLetter == '\'')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + tile[i].tileImage.getHeight()*1.2f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2);
			else if(tile[i].tileLetter == ';'  || tile[i].tileLetter == ',' )
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i+1) + tile[i].tileImage.getWidth()*i + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + tile[i].tileImage.getHeight()*0.82f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2); 
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}

		//second row of tiles
		for(int i=7; i<14; i++)
		{
			tile[i].tileImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7), viewport.getWorldHeight()*0.2865f); 
			tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7) + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + (tile[i].tileImage.getHeight()-tile[i].tileLetterImage.getHeight())/2);
			if(tile[i].tileLetter == '\'')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7) + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + (tile[i].tileImage.getHeight()*1.3f-tile[i].tileLetterImage.getHeight())/2);
			else if(tile[i].tileLetter == ';' || tile[i].tileLetter == ',')
				tile[i].tileLetterImage.setPosition(viewport.getWorldWidth()*0.008f*(i-7+1) + tile[i].tileImage.getWidth()*(i-7) + (tile[i].tileImage.getWidth()-tile[i].tileLetterImage.getWidth())/2, viewport.getWorldHeight()*0.29f + (tile[i].tileImage.getHeight()*0.6f-tile[i].tileLetterImage.getHeight())/2);
			mainStage.addActor(tile[i].tileImage);
			mainStage.addActor(tile[i].tileLetterImage);
		}
	}
	
	/**
	 * Loads logos/<filename>_a.png as the visible picture and a hidden second picture, the same _a
	 * file for repeating entries and _b otherwise, both centred at 73% of the height. It also sets
	 * the 'previously solved' caption, so initLevelLabels must have run.
	 */
	private void showLogo()
	{
		logoImageA = new BaseActor();
		logoImageA.setTexture(new Texture(Gdx.files.internal("logos/"+filename+"_a.png")));
		logoImageA.setPosition(viewport.getWorldWidth()/2-logoImageA.getWidth()/2,viewport.getWorldHeight()*0.73f - logoImageA.getHeight()/2);
		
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
		
		if(prefs.getBoolean("levelSolved" + prefs.getInteger("level")) == true)
			logoPreviouslySolved.setVisible(true);
		else logoPreviouslySolved.setVisible(false);
	}
	
	/**
	 * Text like "57/100" for level 57.
	 */
	private String levelText()
	{
		return (prefs.getInteger("level") + "/100");
	}
	
	/**
	 * Builds the level caption, the 'previously solved' caption and the level-end line; the last
	 * starts transparent, and its default text is replaced before a first solve shows it.
	 */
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
		levelOverLabel2.addAction(Actions.fadeOut(0));
	}
	
	/**
	 * Final popup after level 100 is solved, asking for a review. State is saved and set to the
	 * congrats value; the overlay is untouchable, so taps outside the popup reach the screen
	 * beneath, where each listener's state check applies.
	 */
	private void showCongratsPopup()
	{
		System.out.println("entering congrats popup");
		previousState = state;
		state = puzzleCongratsState;
		
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(),viewport.getWorldHeight());
		whiteBackground.setColor(1,1,1,0);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		whiteBackground.addAction(Actions.fadeOut(0));
		// fadeOut(0) then a colour change to alpha 0.6 over 0.4 s fades the overlay in to 60%
		// white; the other popups open with the same pair of actions.
		whiteBackground.addAction(Actions.color(new Color(1,1,1,0.6f),0.4f));		
		
		congratsPopup = new BaseActor();
		congratsPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
		congratsPopup.setPosition(viewport.getWorldWidth()/2 - congratsPopup.getWidth()*0.50f,viewport.getWorldHeight()*0.60f - congratsPopup.getHeight()/2);
		mainStage.addActor(congratsPopup);
		
		congratsGreatLabel = new Label("GREAT!",levelOverWhiteStyle);
		congratsGreatLabel.setPosition(viewport.getWorldWidth()/2 - congratsGreatLabel.getWidth()*0.50f,viewport.getWorldHeight()*0.703f);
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
		
		// Listeners go on the buttons just created, once per opening.
		congratsTouches();
	
	}
	
	/**
	 * Removes the popup's actors and frees the textures it created; state was already restored by
	 * the Nope listener.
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
	 * Error popup opened by a refused hint or letter; message completes the second line, such as
	 * "to buy a hint.". It saves state so that the buy popup reached from its OK button can return
	 * there.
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
	 * Removes and frees this popup's actors without touching state; the OK listener opens the buy
	 * popup straight after.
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
	 * Same layout as the not-enough-coins popup with a fixed message; it saves state for its OK
	 * listener to restore.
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
	 * Removes and frees the popup's actors; state is restored by the OK listener before this runs.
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

    /**
     * Builds the store popup: column headings, six rows of coin amounts from 200 to 50,000, prices
     * read from price1 to price6 in prefs and shown as N/A when empty, and six pulsing buy
     * buttons. It sets the buying state but does not save previousState, so callers save it first.
     * New actors and listeners are made on every call, and closeBuyPopup removes them.
     */
    private void showBuyPopup()
    {

        System.out.println("entering buy popup");

        // The purchase poll closes this popup after a credit only while this value is set.
        state = puzzleBuyingState;

        whiteBackground = new BaseActor();
        whiteBackground.setTexture( new Texture(Gdx.files.internal("misc/whitedot.png")) );
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1, 1, 1, 0.6f), 0.4f));




        buyPopup = new BaseActor();
        buyPopup.setTexture( new Texture(Gdx.files.internal("popups/buy_popup.png")) );
        buyPopup.setPosition(viewport.getWorldWidth()/2-buyPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-buyPopup.getHeight()/2);
        mainStage.addActor(buyPopup);

        buyPopupCloseButton = new BaseActor();
        buyPopupCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        buyPopupCloseButton.setPosition(viewport.getWorldWidth()/2 - buyPopupCloseButton.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f - buyPopupCloseButton.getHeight() / 2 - buyPopup.getHeight()*0.6f);
        mainStage.addActor(buyPopupCloseButton);

        buyPopupCloseLabel = new Label("CLOSE", buttonWhiteStyle);
        buyPopupCloseLabel.setPosition(viewport.getWorldWidth()/2-buyPopupCloseLabel.getWidth()*0.54f, viewport.getWorldHeight()*0.6f - buyPopup.getHeight()*0.6f -buyPopupCloseLabel.getHeight()/2);
        buyPopupCloseLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupCloseLabel);

        buyPopupCoinsLabel = new Label("COINS", levelOverSmallWhiteStyle);
        buyPopupCoinsLabel.setPosition(viewport.getWorldWidth()*0.235f-buyPopupCoinsLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.77f);
        buyPopupCoinsLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupCoinsLabel);

        buyPopupPriceLabel = new Label("PRICE", levelOverSmallWhiteStyle);
        buyPopupPriceLabel.setPosition(viewport.getWorldWidth()*0.5f-buyPopupPriceLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.77f);
        buyPopupPriceLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupPriceLabel);

        buyPopupBuyLabel = new Label("BUY", levelOverSmallWhiteStyle);
        buyPopupBuyLabel.setPosition(viewport.getWorldWidth()*0.77f-buyPopupBuyLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.77f);
        buyPopupBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupBuyLabel);




        // Placeholders; each is replaced below with a textured button.
        for (int i = 0; i < 6; i++) {
            buyButton[i] = new BaseActor();
        }

        buyCoinsLabel[0] = new Label("200", coinsStyle);
        buyCoinsLabel[0].setAlignment(Align.center);
        buyCoinsLabel[0].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[0].getWidth()*0.5f, viewport.getWorldHeight()*0.71f);
        buyCoinsLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[0]);

        buyCoinsLabel[1] = new Label("800", coinsStyle);
        buyCoinsLabel[1].setAlignment(Align.center);
        buyCoinsLabel[1].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[1].getWidth()*0.5f, viewport.getWorldHeight()*0.64f);
        buyCoinsLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[1]);

        buyCoinsLabel[2] = new Label("4,000", coinsStyle);
        buyCoinsLabel[2].setAlignment(Align.center);
        buyCoinsLabel[2].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[2].getWidth()*0.5f, viewport.getWorldHeight()*0.57f);
        buyCoinsLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[2]);

        buyCoinsLabel[3] = new Label("10,000", coinsStyle);
        buyCoinsLabel[3].setAlignment(Align.center);
        buyCoinsLabel[3].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[3].getWidth()*0.5f, viewport.getWorldHeight()*0.5f);
        buyCoinsLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[3]);

        buyCoinsLabel[4] = new Label("20,000", coinsStyle);
        buyCoinsLabel[4].setAlignment(Align.center);
        buyCoinsLabel[4].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[4].getWidth()*0.5f, viewport.getWorldHeight()*0.43f);
        buyCoinsLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[4]);

        buyCoinsLabel[5] = new Label("50,000", coinsStyle);
        buyCoinsLabel[5].setAlignment(Align.center);
        buyCoinsLabel[5].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[5].getWidth()*0.5f, viewport.getWorldHeight()*0.36f);
        buyCoinsLabel[5].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[5]);




        //price labels:
        buyPriceLabel[0] = new Label(prefs.getString("price1"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price1") == "") {
            buyPriceLabel[0].setText("N/A");
        }
        buyPriceLabel[0].setAlignment(Align.center);
        buyPriceLabel[0].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[0].getWidth()/2
                , viewport.getWorldHeight()*0.7035f);
        buyPriceLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[0]);

        buyPriceLabel[1] = new Label(prefs.getString("price2"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price2") == "") {
            buyPriceLabel[1].setText("N/A");
        }
        buyPriceLabel[1].setAlignment(Align.center);
        buyPriceLabel[1].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[1].getWidth()/2
                , viewport.getWorldHeight()*0.6335f);
        buyPriceLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[1]);

        buyPriceLabel[2] = new Label(prefs.getString("price3"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price3") == "") {
            buyPriceLabel[2].setText("N/A");
        }
        buyPriceLabel[2].setAlignment(Align.center);
        buyPriceLabel[2].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[2].getWidth()/2
                , viewport.getWorldHeight()*0.5635f);
        buyPriceLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[2]);

        buyPriceLabel[3] = new Label(prefs.getString("price4"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price4") == "") {
            buyPriceLabel[3].setText("N/A");
        }
        buyPriceLabel[3].setAlignment(Align.center);
        buyPriceLabel[3].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[3].getWidth()/2
                , viewport.getWorldHeight()*0.4935f);
        buyPriceLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[3]);

        buyPriceLabel[4] = new Label(prefs.getString("price5"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price5") == "") {
            buyPriceLabel[4].setText("N/A");
        }
        buyPriceLabel[4].setAlignment(Align.center);
        buyPriceLabel[4].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[4].getWidth()/2
                , viewport.getWorldHeight()*0.4235f);
        buyPriceLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[4]);

        buyPriceLabel[5] = new Label(prefs.getString("price6"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price6") == "") {
            buyPriceLabel[5].setText("N/A");
        }
        buyPriceLabel[5].setAlignment(Align.center);
        buyPriceLabel[5].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[5].getWidth()/2
                , viewport.getWorldHeight()*0.3535f);
        buyPriceLabel[5].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[5]);






        buyButton[0] = new BaseActor();
        buyButton[0].setTexture( new Texture(Gdx.files.internal("buttons/buy_pink_button.png")) );
        buyButton[0].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.697f);
        mainStage.addActor(buyButton[0]);
        // Each button repeats a 1.6 s cycle: a delay of k * 0.2 s for row k, 0.4 s of dimming and
        // restoring, then (1.2 - k * 0.2) s, so the dimming walks down the six rows in turn.
        buyButton[0].addAction( forever(sequence(delay(0), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1.2f))) );

        buyButton[1] = new BaseActor();
        buyButton[1].setTexture( new Texture(Gdx.files.internal("buttons/buy_orange_button.png")) );
        buyButton[1].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.627f);
        mainStage.addActor(buyButton[1]);
        buyButton[1].addAction( forever(sequence(delay(0.2f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1))) );

        buyButton[2] = new BaseActor();
        buyButton[2].setTexture( new Texture(Gdx.files.internal("buttons/buy_yellow_button.png")) );
        buyButton[2].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.557f);
        mainStage.addActor(buyButton[2]);
        buyButton[2].addAction( forever(sequence(delay(0.4f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.8f))) );

        buyButton[3] = new BaseActor();
        buyButton[3].setTexture( new Texture(Gdx.files.internal("buttons/buy_green_button.png")) );
        buyButton[3].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.487f);
        mainStage.addActor(buyButton[3]);
        buyButton[3].addAction( forever(sequence(delay(0.6f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.6f))) );

        buyButton[4] = new BaseActor();
        buyButton[4].setTexture( new Texture(Gdx.files.internal("buttons/buy_blue_button.png")) );
        buyButton[4].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.417f);
        mainStage.addActor(buyButton[4]);
        buyButton[4].addAction( forever(sequence(delay(0.8f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.4f))) );

        buyButton[5] = new BaseActor();
        buyButton[5].setTexture( new Texture(Gdx.files.internal("buttons/buy_darkpurple_button.png")) );
        buyButton[5].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.347f);
        mainStage.addActor(buyButton[5]);
        buyButton[5].addAction( forever(sequence(delay(1), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.2f))) );




        buyBuyLabel[0] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[0].setAlignment(Align.center);
        buyBuyLabel[0].setPosition(buyButton[0].getX()+buyButton[0].getWidth()/2-buyBuyLabel[0].getWidth()/2
                , buyButton[0].getY()+buyButton[0].getHeight()/2-buyBuyLabel[0].getHeight()/2 );
        buyBuyLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[0]);
        // The BUY labels use the same timings as their buttons, so each label dims with its
        // button.
        buyBuyLabel[0].addAction( forever(sequence(delay(0), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1.2f))) );

        buyBuyLabel[1] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[1].setAlignment(Align.center);
        buyBuyLabel[1].setPosition(buyButton[1].getX()+buyButton[1].getWidth()/2-buyBuyLabel[1].getWidth()/2
                , buyButton[1].getY()+buyButton[1].getHeight()/2-buyBuyLabel[1].getHeight()/2 );
        buyBuyLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[1]);
        buyBuyLabel[1].addAction( forever(sequence(delay(0.2f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1))) );

        buyBuyLabel[2] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[2].setAlignment(Align.center);
        buyBuyLabel[2].setPosition(buyButton[2].getX()+buyButton[2].getWidth()/2-buyBuyLabel[2].getWidth()/2
                , buyButton[2].getY()+buyButton[2].getHeight()/2-buyBuyLabel[2].getHeight()/2 );
        buyBuyLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[2]);
        buyBuyLabel[2].addAction( forever(sequence(delay(0.4f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.8f))) );

        buyBuyLabel[3] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[3].setAlignment(Align.center);
        buyBuyLabel[3].setPosition(buyButton[3].getX()+buyButton[3].getWidth()/2-buyBuyLabel[3].getWidth()/2
                , buyButton[3].getY()+buyButton[3].getHeight()/2-buyBuyLabel[3].getHeight()/2 );
        buyBuyLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[3]);
        buyBuyLabel[3].addAction( forever(sequence(delay(0.6f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.6f))) );

        buyBuyLabel[4] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[4].setAlignment(Align.center);
        buyBuyLabel[4].setPosition(buyButton[4].getX()+buyButton[4].getWidth()/2-buyBuyLabel[4].getWidth()/2
                , buyButton[4].getY()+buyButton[4].getHeight()/2-buyBuyLabel[4].getHeight()/2 );
        buyBuyLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[4]);
        buyBuyLabel[4].addAction( forever(sequence(delay(0.8f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.4f))) );

        buyBuyLabel[5] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[5].setAlignment(Align.center);
        buyBuyLabel[5].setPosition(buyButton[5].getX()+buyButton[5].getWidth()/2-buyBuyLabel[5].getWidth()/2
                , buyButton[5].getY()+buyButton[5].getHeight()/2-buyBuyLabel[5].getHeight()/2 );
        buyBuyLabel[5].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[5]);
        buyBuyLabel[5].addAction( forever(sequence(delay(1), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.2f))) );




        // Placed below the popup's centre line by 41.5% of the popup height.
        dailyBonusLabel[2] = new Label("Thanks for playing!", messagePopupStyle);
        dailyBonusLabel[2].setPosition(viewport.getWorldWidth()/2-dailyBonusLabel[2].getWidth()*0.5f,
                viewport.getWorldHeight()*0.608f-buyPopup.getHeight()*0.415f-dailyBonusLabel[2].getHeight()/2);
        dailyBonusLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusLabel[2]);


        // Attached on every opening because the buttons are new each time.
        buyTouches();
    }

    /**
     * Restores previousState, then removes the store popup and frees the textures it created.
     * Called by the close button and by the purchase poll when a credit lands while the popup is
     * open.
     */
    public void closeBuyPopup()
    {
        state = previousState;

        for (int i = 0; i < 6; i++) {
            buyButton[i].remove();
            buyButton[i].region.getTexture().dispose();
            buyCoinsLabel[i].remove();
            buyPriceLabel[i].remove();
            buyBuyLabel[i].remove();
        }

        dailyBonusLabel[2].remove();

        buyPopup.remove();
        buyPopup.region.getTexture().dispose();
        buyPopupCloseButton.remove();
        buyPopupCloseButton.region.getTexture().dispose();
        buyPopupCloseLabel.remove();
        buyPopupCoinsLabel.remove();
        buyPopupPriceLabel.remove();
        buyPopupBuyLabel.remove();


        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();

    }


    /**
     * Empty; per-frame behaviour on this screen comes from actor actions and the two timers.
     */
    @Override
    public void update(float dt) {



    }

    /**
     * Picks one of 36 fixed lines at random; the current line may be picked again.
     */
    private void updateQuote()
    {
        Random r = new Random();
        // nextInt(36) gives 0 to 35, so randNum runs 1 to 36, one branch each.
        int randNum = r.nextInt(36)+1;

        if (randNum==1)
            quoteLabel.setText("Now You're Cooking");
        else if (randNum==2)
            quoteLabel.setText("Keep It Real");
        else if (randNum==3)
            quoteLabel.setText("You're Halfway There");
        else if (randNum==4)
            quoteLabel.setText("You Got The Hang Of It");
        else if (randNum==5)
            quoteLabel.setText("You're Rocking Now");
        else if (randNum==6)
            quoteLabel.setText("You're Doing Awesome");
        else if (randNum==7)
            quoteLabel.setText("You Can Do It");
        else if (randNum==8)
            quoteLabel.setText("You're Smokin' Now");
        else if (randNum==9)
            quoteLabel.setText("No Pain, No Gain");
        else if (randNum==10)
            quoteLabel.setText("In The Zone");
        else if (randNum==11)
            quoteLabel.setText("You've Got Grit");
        else if (randNum==12)
            quoteLabel.setText("Good Things Take Time");
        else if (randNum==13)
            quoteLabel.setText("Never Doubt Your Instincts");
        else if (randNum==14)
            quoteLabel.setText("Short And Sweet");
        else if (randNum==15)
            quoteLabel.setText("Everything Is A Choice");
        else if (randNum==16)
            quoteLabel.setText("Count Your Lucky Stars");
        else if (randNum==17)
            quoteLabel.setText("Keep It Together");
        else if (randNum==18)
            quoteLabel.setText("Free Your Mind");
        else if (randNum==19)
            quoteLabel.setText("It's All Or Nothing");
        else if (randNum==20)
            quoteLabel.setText("It's All Good");
        else if (randNum==21)
            quoteLabel.setText("That's Just Bananas");
        else if (randNum==22)
            quoteLabel.setText("Think Then Tap");
        else if (randNum==23)
            quoteLabel.setText("Reach For It");
        else if (randNum==24)
            quoteLabel.setText("Keep It Simple");
        else if (randNum==25)
            quoteLabel.setText("Easy Come, Easy Go");
        else if (randNum==26)
            quoteLabel.setText("One At A Time");
        else if (randNum==27)
            quoteLabel.setText("Because You Can");
        else if (randNum==28)
            quoteLabel.setText("Hold That Thought");
        else if (randNum==29)
            quoteLabel.setText("Knock On Wood");
        else if (randNum==30)
            quoteLabel.setText("Roll With It");
        else if (randNum==31)
            quoteLabel.setText("Hang In There");
        else if (randNum==32)
            quoteLabel.setText("Push Your Boundaries");
        else if (randNum==33)
            quoteLabel.setText("Never. Give. Up.");
        else if (randNum==34)
            quoteLabel.setText("Stay Humble");
        else if (randNum==35)
            quoteLabel.setText("How Beautiful Is That");
        else if (randNum==36)
            quoteLabel.setText("Make It Happen");
    }


    /**
     * Returns false for every key, the back key included, so nothing here handles key presses.
     */
    @Override
    public boolean keyDown(int keycode)
    {
        return false;
    }

    /**
     * Pays 200 coins as soon as it opens: the counter animation starts from the current balance,
     * the stored balance rises one second later and '+200' floats under the bar. The popup then
     * asks for a rating. The bonus button set state and previousState before calling this.
     */
    private void showBonusPopup()
    {
        System.out.println("entering bonus popup");

        showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                incrementCoinAmount(200);
            }
        }, 1);
        showAddedCoins(200);

        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction( Actions.fadeOut(0) );
        // 40% white, as in the daily bonus popup; the other popups use 60%.
        whiteBackground.addAction( Actions.color(new Color(1,1,1,0.4f), 0.4f ));


        bonusPopup = new BaseActor();
        bonusPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        bonusPopup.setPosition(viewport.getWorldWidth()/2f - bonusPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - bonusPopup.getHeight()/2f);
        mainStage.addActor(bonusPopup);

        bonusPopupLabel = new Label("BONUS", levelOverWhiteStyle);
        bonusPopupLabel.setPosition(viewport.getWorldWidth()/2f - bonusPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
        bonusPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusPopupLabel);

        bonusRateNoButton = new BaseActor();
        bonusRateNoButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        bonusRateNoButton.setPosition(viewport.getWorldWidth()*0.3f - bonusRateNoButton.getWidth()/2f, viewport.getWorldHeight()*0.35f);
        mainStage.addActor(bonusRateNoButton);

        bonusRateNoLabel = new Label("NO", buttonWhiteStyle);
        bonusRateNoLabel.setPosition(bonusRateNoButton.getX()+bonusRateNoButton.getWidth()/2f - bonusRateNoLabel.getWidth()/2f, bonusRateNoButton.getY()+bonusRateNoButton.getHeight()/2f - bonusRateNoLabel.getHeight()/2f);
        bonusRateNoLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusRateNoLabel);

        bonusRateYesButton = new BaseActor();
        bonusRateYesButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_rect.png")));
        bonusRateYesButton.setPosition(viewport.getWorldWidth()*0.7f - bonusRateYesButton.getWidth()/2f, viewport.getWorldHeight()*0.35f);
        mainStage.addActor(bonusRateYesButton);

        bonusRateYesLabel = new Label("SURE!", buttonWhiteStyle);
        bonusRateYesLabel.setPosition(bonusRateYesButton.getX()+bonusRateYesButton.getWidth()/2f - bonusRateYesLabel.getWidth()/2f, bonusRateYesButton.getY()+bonusRateYesButton.getHeight()/2f - bonusRateYesLabel.getHeight()/2f);
        bonusRateYesLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(bonusRateYesLabel);

        bonusMessageLabel = new Label[5];
        bonusMessageLabel[0] = new Label("200 bonus coins awarded!", messagePopupStyle);
        bonusMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[0].getWidth()/2f, viewport.getWorldHeight()*0.65f);
        bonusMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[0]);

        bonusMessageLabel[1] = new Label("Having fun yet?", messagePopupStyle);
        bonusMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[1].getWidth()/2f, viewport.getWorldHeight()*0.59f);
        bonusMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[1]);

        bonusMessageLabel[2] = new Label("A great review or rating", messagePopupStyle);
        bonusMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[2].getWidth()/2f, viewport.getWorldHeight()*0.55f);
        bonusMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[2]);

        bonusMessageLabel[3] = new Label("would be highly appreciated!", messagePopupStyle);
        bonusMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[3].getWidth()/2f, viewport.getWorldHeight()*0.51f);
        bonusMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[3]);

        bonusMessageLabel[4] = new Label("Thanks for your support!", messagePopupStyle);
        bonusMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f - bonusMessageLabel[4].getWidth()/2f, viewport.getWorldHeight()*0.47f);
        bonusMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(bonusMessageLabel[4]);

        bonusTouches();
    }

    /**
     * Yes saves appRated, opens the store page and closes; No only closes. Both restore
     * previousState before closing.
     */
    private void bonusTouches()
    {
        System.out.println("Activating Bonus Touches");
        bonusRateYesButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        state = previousState;
                        prefs.putBoolean("appRated", true);
                        prefs.flush();
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.lanrevex.nintendo.nes.classic.games.quiz");
                        closeBonusPopup();
                        playSound(clickSound);
                        return false;
                    }
                });

        bonusRateNoButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event,  float x, float y, int pointer, int button)
                    {
                        state = previousState;
                        closeBonusPopup();
                        playSound(clickSound);
                        return false;
                    }
                });
    }

    /**
     * Removes and frees the bonus popup's actors; the coins were already paid when it opened.
     */
    private void closeBonusPopup()
    {
        for (int i=0;i<5;i++)
            bonusMessageLabel[i].remove();

        bonusPopup.remove();
        bonusPopup.region.getTexture().dispose();
        bonusRateNoButton.remove();
        bonusRateNoButton.region.getTexture().dispose();
        bonusRateYesButton.remove();
        bonusRateYesButton.region.getTexture().dispose();
        bonusPopupLabel.remove();

        bonusRateNoLabel.remove();
        bonusRateYesLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

    /**
     * Only shows the popup; the 200 coins are paid when COLLECT closes it. create sets state and
     * previousState before calling this.
     */
    private void showDailyBonusPopup()
    {
        System.out.println("entering bonus popup");

        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction( Actions.fadeOut(0) );
        whiteBackground.addAction( Actions.color(new Color(1,1,1,0.4f), 0.4f ));

        dailyBonusPopup = new BaseActor();
        dailyBonusPopup.setTexture(new Texture(Gdx.files.internal("popups/congrats_popup.png")));
        dailyBonusPopup.setPosition(viewport.getWorldWidth()/2f - dailyBonusPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - dailyBonusPopup.getHeight()/2f);
        mainStage.addActor(dailyBonusPopup);

        dailyBonusPopupLabel = new Label("BONUS", levelOverWhiteStyle);
        dailyBonusPopupLabel.setPosition(viewport.getWorldWidth()/2f - dailyBonusPopupLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.703f);
        dailyBonusPopupLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusPopupLabel);

        dailyBonusOKButton = new BaseActor();
        dailyBonusOKButton.setTexture(new Texture(Gdx.files.internal("buttons/pink_button_large.png")));
        dailyBonusOKButton.setPosition(viewport.getWorldWidth()*0.5f - dailyBonusOKButton.getWidth()/2f, viewport.getWorldHeight()*0.32f);
        mainStage.addActor(dailyBonusOKButton);

        dailyBonusOKLabel = new Label("COLLECT!", buttonWhiteStyle);
        dailyBonusOKLabel.setPosition(dailyBonusOKButton.getX()+dailyBonusOKButton.getWidth()/2f - dailyBonusOKLabel.getWidth()/2f, dailyBonusOKButton.getY()+dailyBonusOKButton.getHeight()/2f - dailyBonusOKLabel.getHeight()/2f);
        dailyBonusOKLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusOKLabel);


        dailyBonusMessageLabel = new Label[5];
        dailyBonusMessageLabel[0] = new Label("Collect your daily reward!", messagePopupStyle);
        dailyBonusMessageLabel[0].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[0].getWidth()/2f, viewport.getWorldHeight()*0.65f);
        dailyBonusMessageLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[0]);

        dailyBonusMessageLabel[1] = new Label("Play everyday to get", messagePopupStyle);
        dailyBonusMessageLabel[1].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[1].getWidth()/2f, viewport.getWorldHeight()*0.59f);
        dailyBonusMessageLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[1]);

        dailyBonusMessageLabel[2] = new Label("free coins that you can use", messagePopupStyle);
        dailyBonusMessageLabel[2].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[2].getWidth()/2f, viewport.getWorldHeight()*0.55f);
        dailyBonusMessageLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[2]);

        dailyBonusMessageLabel[3] = new Label("to buy hints and letters.", messagePopupStyle);
        dailyBonusMessageLabel[3].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[3].getWidth()/2f, viewport.getWorldHeight()*0.51f);
        dailyBonusMessageLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[3]);

        dailyBonusMessageLabel[4] = new Label("Thanks for playing!", messagePopupStyle);
        dailyBonusMessageLabel[4].setPosition(viewport.getWorldWidth()*0.5f - dailyBonusMessageLabel[4].getWidth()/2f, viewport.getWorldHeight()*0.47f);
        dailyBonusMessageLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusMessageLabel[4]);

        System.out.println("Play Sound");
        playSound(gameOverSound);
        dailyBonusTouches();
    }

    private void dailyBonusTouches()
    {
        System.out.println("Activating Bonus Touches");
        dailyBonusOKButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        // Restores the state saved by create, then pays and closes.
                        state = previousState;
                        closeDailyBonusPopup();
                        playSound(clickSound);
                        return false;
                    }
                });
    }

    /**
     * Pays the daily 200 coins in the same three steps as showBonusPopup, then removes and frees
     * the popup's actors.
     */
    private void closeDailyBonusPopup()
    {
        showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                incrementCoinAmount(200);
            }
        }, 1);
        showAddedCoins(200);

        for (int i=0;i<5;i++)
            dailyBonusMessageLabel[i].remove();

        dailyBonusPopup.remove();
        dailyBonusPopup.region.getTexture().dispose();
        dailyBonusOKButton.remove();
        dailyBonusOKButton.region.getTexture().dispose();
        dailyBonusPopupLabel.remove();

        dailyBonusOKLabel.remove();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

    /**
     * Shown only when firstPlayShowMoreApps was not yet set; its listeners are attached inline
     * here. The two icons open store pages and leave the popup open; CLOSE restores the saved
     * state.
     */
    private void showMoreAppsPopup()
    {
        System.out.println("entering more apps");

        previousState = state;
        state = puzzleMoreAppsState;

        whiteBackground = new BaseActor();
        whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        whiteBackground.setTouchable(Touchable.disabled);
        whiteBackground.addAction( Actions.fadeOut(0) );
        whiteBackground.addAction( Actions.color(new Color(1,1,1,0.6f), 0.4f ));

        moreAppsPopup = new BaseActor();
        moreAppsPopup.setTexture(new Texture(Gdx.files.internal("popups/moreapps_logoquiz.png")));
        moreAppsPopup.setPosition(viewport.getWorldWidth()/2f - moreAppsPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - moreAppsPopup.getHeight()/2f);
        mainStage.addActor(moreAppsPopup);

        moreAppsPopupCloseButton = new BaseActor();
        moreAppsPopupCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        moreAppsPopupCloseButton.setPosition(viewport.getWorldWidth()/2f - moreAppsPopupCloseButton.getWidth()*0.5f, viewport.getWorldHeight()*0.6f - moreAppsPopupCloseButton.getHeight()/2f - moreAppsPopup.getHeight()*0.6f);
        mainStage.addActor(moreAppsPopupCloseButton);
        moreAppsPopupCloseLabel = new Label("CLOSE", buttonWhiteStyle);
        moreAppsPopupCloseLabel.setPosition(viewport.getWorldWidth()/2f - moreAppsPopupCloseLabel.getWidth()*0.54f, viewport.getWorldHeight()*0.6f - moreAppsPopup.getHeight()*0.6f - moreAppsPopupCloseLabel.getHeight()/2f);
        moreAppsPopupCloseLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(moreAppsPopupCloseLabel);

        logoIcon = new BaseActor();
        logoIcon.setTexture(new Texture(Gdx.files.internal("popups/logoquiz_3d_512.png")));
        logoIcon.setPosition(viewport.getWorldWidth()/2f - logoIcon.getWidth()/2, viewport.getWorldHeight()*0.33f);
        mainStage.addActor(logoIcon);

        nintiesIcon = new BaseActor();
        nintiesIcon.setTexture(new Texture(Gdx.files.internal("popups/90s_quiz_3d.png")));
        nintiesIcon.setPosition(viewport.getWorldWidth()/2f - nintiesIcon.getWidth()/2, viewport.getWorldHeight()*0.62f);
        mainStage.addActor(nintiesIcon);



        moreAppsPopupCloseButton.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        playSound(clickSound);
                        closeMoreAppsPopup();

                        return false;
                    }
                });
        logoIcon.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        playSound(clickSound);
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.logogames.logo.quiz.game");
                        return false;
                    }
                });
        nintiesIcon.addListener(
                new ClickListener()
                {
                    public boolean touchDown (InputEvent event, float x, float y, int pointer, int button)
                    {
                        playSound(clickSound);
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=nineties.quiz.pub.trivia.questions.games");
                        return false;
                    }
                });
    }

    /**
     * Restores previousState, then removes and frees the popup's actors, both icons included.
     */
    private void closeMoreAppsPopup()
    {
        state = previousState;

        moreAppsPopup.remove();
        moreAppsPopup.region.getTexture().dispose();
        moreAppsPopupCloseButton.remove();
        moreAppsPopupCloseButton.region.getTexture().dispose();
        moreAppsPopupCloseLabel.remove();

        logoIcon.remove();
        logoIcon.region.getTexture().dispose();
        nintiesIcon.remove();
        nintiesIcon.region.getTexture().dispose();

        whiteBackground.remove();
        whiteBackground.region.getTexture().dispose();
    }

}
