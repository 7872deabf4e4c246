package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import java.util.Calendar;
import java.util.Random;

/**
 * Screen where one quiz entry is solved by placing letter tiles into two answer rows. It also runs
 * popups for buying coins, bonuses and hints, with the current popup tracked in state.
 */
public class GameScreen extends BaseScreen {

	int state;
	
	Texture nullImage;
	
	public static int coinIncrementAmount;
	public static int startCoinAnimAmount;
	
    Calendar now;
	
	AnswerTile[] answerTileRow1;
	AnswerTile[] answerTileRow2;
	
	String clue;
	String country;
	String logo14Letters;
	String logoNameWord1;
	String logoNameWord2;
	
	String logoHint;

	Label noLabel;

		
	static int activeAnswerTileRow = 1;
	static int activeAnswerTileNum = 0;	
	
	BaseActor background;
	
	BaseActor funQuizzes;
	BaseActor plus;
	
	BaseActor backgroundUpperWhiteBand;
	BaseActor backgroundTopButtons;
	BaseActor backgroundLogoAreaLowerWhiteBand;
	
	BaseActor backgroundAnswerArea;	
	BaseActor backgroundAnswerAreaLowerWhiteBand;
	
	BaseActor backgroundTileArea;
	BaseActor backgroundTileAreaLowerWhiteBand;
	
    BaseActor coinBar;
    BaseActor coin;
    BaseActor dollar;
    
    BaseActor addButton;
    Label adsLabel;
    BaseActor soundOnButton;
    BaseActor soundOffButton;
    
    BaseActor logoIcon;
    BaseActor logoImageA; 
    BaseActor logoImageB; 
    BaseActor backgroundBottomButtons;
	
	BaseActor hintButton;
	BaseActor hintCoin;
	BaseActor videoCoin;
	BaseActor letterCoin;

    
    BaseActor whiteBackground;
    
	Tile[] tile;
	
    boolean hintOn;
    BaseActor hintBackground;

	String logoName;
	
	BaseActor nextLogoButton; 

	boolean logoRepeatPicture;
	
	BaseActor rateButton;
	BaseActor unlockButton;

	
	BaseActor skipButton;
	BaseActor letterButton;
	BaseActor homeButton;
	
	BaseActor videoButton;

	BaseActor nintiesIcon;
	
	BaseActor moreAppsPopup;
	BaseActor moreAppsPopupCloseButton;
	
	Label levelLabel;
	
	BaseActor[] buyButton;
	

	/**
	 * Values for state. Only puzzleSolvingState and puzzleBuyingState are compared in this file.
	 */
	static int puzzleSolvingState = 1;
	static int puzzleCompleteState = 2;
	static int puzzleSharingErrorState = 3;
	static int puzzleNotEnoughCoinsState = 4;
	static int puzzleReviewRewardState = 5;
	static int puzzleShareRewardState = 6;
	static int puzzleBuyingState = 7;
	static int puzzleCongratsState = 8;
	static int puzzleBonusState = 9;
	static int puzzleDailyBonusState = 10;
	static int puzzleNotLoggedInState = 11;
	static int puzzleMoreAppsState = 12;

	Label nextLabel;

	BaseActor buyPopup;
	BaseActor buyPopupCloseButton;
	
	boolean levelUnlockComplete = false;
 
	Label videoCostLabel;
	Label hintCostLabel;
	Label letterCostLabel;

	Label coinAmountLabel;
	Label videoWatchLabel;
	Label videoVideoLabel;
	
	Label quoteLabel;
	Label logoLabel;
	
	Label[] buyCoinsLabel;
	Label[] buyPriceLabel;
	Label[] buyBuyLabel;
	
	int previousState;

	Label rateAppLabel;
	Label videoAdLabel;

	Label logoPreviouslySolved;
	Label levelOverLabel2;

	
	static int hintCost = 80;
	static int letterCost = 25;
	
	static int reward1 = 5;
	static int reward2 = 5;
	static int reward3 = 5;
	static int reward4 = 5;
	static int reward5 = 5;
	static int reward6 = 5;
	
	Timer.Task buyTimer;
	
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
	
	
	Label[] dailyBonusLabel;
	Label[] dailyBonusMessageLabel;
	Label[] congratsMessageLabel;
	Label[] notEnoughCoinsMessage;
	Label[] notLoggedInMessage;
	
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
	
	public GameScreen(QuizGame g) {
		super(g);
	}
	
	/**
	 * Releases the textures this screen loaded, then defers to the base class.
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
		for (i = 0; i < 14; i++) 
		{ 
			// A tile with zero width is skipped, so its texture is not disposed here.
			if (tile[i].tileImage.getWidth() > 0) tile[i].tileImage.region.getTexture().dispose();
		}
		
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
        
        // The task is cancelled so the repeating poll does not touch actors after their textures
        // are gone.
        buyTimer.cancel();
        
		super.dispose();
	}
	
	/**
	 * Builds the screen. On the very first run it writes the starting preferences, including 400
	 * coins.
	 */
	@Override
	public void create() {

		System.gc();
		
		// Keeps the Android back key from leaving the app, so the screen can handle it itself.
		Gdx.input.setCatchBackKey(true);

		nullImage = new Texture(Gdx.files.internal("misc/nullimage.png"));		
        
		   //* ANSWER TILES *//
		activeAnswerTileRow = 1;
		activeAnswerTileNum = 0;
		
		tile = new Tile[14];
		
		answerTileRow1 = new AnswerTile[10];
		answerTileRow2 = new AnswerTile[10];
		
		buyCoinsLabel = new Label[6];
		buyPriceLabel = new Label[6];
		buyBuyLabel = new Label[6];
		
		dailyBonusLabel = new Label[4];
		
		buyButton = new BaseActor[6];
		
		int i;
		for (i = 0; i < 10; i++)
		{
			answerTileRow1[i] = new AnswerTile();
			answerTileRow2[i] = new AnswerTile();
		}
		
		// A full-screen white cover that fades out over 0.2s as an entry transition. It ignores
		// touches so it never blocks input underneath.
		whiteBackground = new BaseActor();
		whiteBackground.setTexture(new Texture(Gdx.files.internal("misc/whitedot.png")));
		whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
		whiteBackground.setColor(1, 1, 1, 1);
		mainStage.addActor(whiteBackground);
		whiteBackground.setTouchable(Touchable.disabled);
		whiteBackground.addAction(Actions.fadeOut(0.2f));
		
		// Keys that are absent read as false, so this block runs only until the first flush.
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
		state = puzzleSolvingState;
		
		// getNextLogo must come after initLevelLabels and before the logo and tiles are shown,
		// because it sets the name and letter fields for the current level.
		showBackground();
		initLevelLabels();
		showTopBar();
		showBottomBar();
        getNextLogo();
        
        showLogo();
		
        showTiles();
        showEmptyAnswerTiles();
        setActiveAnswerTile(); 
		
		funQuizzes = new BaseActor();
		funQuizzes.setTexture(new Texture(Gdx.files.internal("misc/lanrevex_blue.png")));
		funQuizzes.setPosition(viewport.getWorldWidth()*0.5f - funQuizzes.getWidth()/2, viewport.getWorldHeight()*0.05f - funQuizzes.getHeight()/2);
		mainStage.addActor(funQuizzes);
	   
		touches();        
		tileTouches();
		
		setUpPurchaseTimer();
		
		now = Calendar.getInstance();
		System.out.println("Current Year is : " + now.get(Calendar.YEAR));
		System.out.println("Current Month is : " + (now.get(Calendar.MONTH)+1));
		System.out.println("Current Date is : " + now.get(Calendar.DATE));
		

		// The more-apps popup is shown only once per installation. The flag is flushed before the
		// popup opens.
		if (!prefs.getBoolean("firstPlayShowMoreApps")) {

			prefs.putBoolean("firstPlayShowMoreApps", true);
			prefs.flush();
			
			showMoreAppsPopup();
		}
		
	}

	/**
	 * Polls preferences once a second, starting at once, and turns purchase and reward flags into
	 * coins or unlocks on screen. The timer is kept in buyTimer so dispose can cancel it.
	 */
	private void setUpPurchaseTimer() {

	    buyTimer = Timer.schedule(new Timer.Task() {     
	        @Override
	        public void run() {
	        	
	        	// This is an else-if chain, so at most one grant runs per tick. If several flags
	        	// are set, they are served on later ticks, one second apart.
	        	if (prefs.getBoolean("unlock200")) {
	        		
	        		System.out.println("Provide 200 Coins Now");
	        		showAddedCoinsAnimation(prefs.getInteger("coinAmount"), 200, 2);
					// The label animation starts now, but the stored total only changes one second
					// later. A grant reads coinAmount as its start value, so two grants in a row
					// still add up correctly.
					Timer.schedule(new Timer.Task() {     // credit the coins after a one second delay
						@Override
						public void run() {
							incrementCoinAmount(200);
						}
					}, 1);
	        		showAddedCoins(200);
	        		showThankyou();
	        		// The flag is cleared and flushed in the same tick so the next poll does not
	        		// grant these coins again.
	        		prefs.putBoolean("unlock200", false);        		
	        		prefs.flush();
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
		        }
	        	
	        	else

	        	if (prefs.getBoolean("unlock800")) {
	        		
	        		
	        		System.out.println("Provide 800 Coins Now");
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
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}  
	        	else
	        	if (prefs.getBoolean("unlock4000")) {
	        		
	        		System.out.println("Provide 5000 Coins Now");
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
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else	        	
	        	if (prefs.getBoolean("unlock10000")) {
	        		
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
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else
	        	if (prefs.getBoolean("unlock20000")) {
	        		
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
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else
	        	if (prefs.getBoolean("unlock50000")) {
	        		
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
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	else
	        	
	        	if (prefs.getBoolean("isRegistered") && levelUnlockComplete == false) {
	        		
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
	        		playSound(10);
	        		
	        	} 
	        	else
	        	
	        	if (prefs.getBoolean("giveReward")) {
	        		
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
	        		playSound(10);
	        		if (state == puzzleBuyingState) {
	        			closeBuyPopup();
	        		}
	        	}
	        	
	        	// This check is outside the else-if chain, so it runs on every tick. It only ever
	        	// shows the video controls; nothing here hides them again.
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
	 * Counts coinAmountLabel up from start in steps of incrementAmount, one step every 0.02s. For
	 * example, 800 in steps of 8 gives 100 steps over about 2 seconds. incrementAmount must be
	 * positive, or the division throws. An amount that is not a multiple of the step stops short
	 * of start + amount on the label.
	 */
	private void showAddedCoinsAnimation(int start, int amount, int incrementAmount) {
		int i;
		
		RunnableAction run = new RunnableAction();
		final RunnableAction runSound = new RunnableAction();

		int coinDings = 0;
		
		// The running value lives in static fields that the runnable reads and updates, so one
		// RunnableAction instance serves every step.
		startCoinAnimAmount =  start;
		coinIncrementAmount = incrementAmount;

		run.setRunnable(new Runnable() {
			  @Override
			  public void run () {
				  coinAmountLabel.setText("" + (startCoinAnimAmount += coinIncrementAmount));
			  }
			});

		runSound.setRunnable(new Runnable() {
			  @Override
			  public void run () {
				  playSound(12);
			  }
			});

		for (i = 0; i < amount / incrementAmount; i++) {
			coinAmountLabel.addAction(Actions.sequence(Actions.delay( 0.02f * i ), run)); 
		}
		
		// The ding count is a fixed table keyed by amount. Any amount not listed plays no dings.
		if (amount == 25) coinDings = 5;
		else if (amount == 200) coinDings = 20;
		else if (amount == 300) coinDings = 20;
		else if (amount == 800) coinDings = 20;
		else if (amount == 1500) coinDings = 30;
		else if (amount == 4000) coinDings = 40;
		else if (amount == 10000) coinDings = 50;
		else if (amount == 20000) coinDings = 50;
		else if (amount == 50000) coinDings = 40;
		
		for (i = 0; i < coinDings; i++) {
			coinAmountLabel.addAction(Actions.sequence(Actions.delay( 0.1f * i ), runSound));
		}		
	}

	/**
	 * Adds a fresh thank-you image that is hidden at once, fades in after 2.75s, stays for 2s,
	 * then fades out and removes itself about 5.75s after the call. Each call loads a new Texture.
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
	 * Copies one quizEntry into the fields used for the current puzzle. indexNum is 0-based.
	 */
	private void assignEntryToLocal(int indexNum) {
		country = QuizGame.quizEntry[indexNum].country;
		clue = QuizGame.quizEntry[indexNum].clue;
		filename = QuizGame.quizEntry[indexNum].filename;
		repeating = QuizGame.quizEntry[indexNum].repeating;
	}
	
	String filename;
	String repeating;

	/**
	 * Loads the entry for the stored level and splits its name into the letters the tiles use. The
	 * level in preferences is 1-based, so level 0 or a level past the end of quizEntry throws.
	 */
	private void getNextLogo() {
		
		// Get a logo
		
		int level = prefs.getInteger("level");
		
		assignEntryToLocal(level - 1);
	
		// A hint left over from the previous puzzle is removed and its texture released before the
		// new entry is shown.
		if (hintOn) {
			hintOn = false;
			hintLabel.remove();
			hintBackground.region.getTexture().dispose();
			hintBackground.remove();
		}
			
		// Only the exact lowercase string "true" sets logoRepeatPicture.
		if (repeating.equals("true")) logoRepeatPicture = true;
		else logoRepeatPicture = false;

        System.out.println("Country name = " + country);

		int spacePosition = 0;
        // Names are split on single spaces. The first word goes to word1 and the second to word2.
        // A third word is appended to word2 after an "@" separator. Words after the third are
        // dropped.
        String[] arr = country.split(" ");
        logoNameWord1 = "";
        logoNameWord2 = "";
        
        logoNameWord1 = arr[0];
		if (arr.length > 1) {        
			logoNameWord2 = arr[1];
		}
		if (arr.length > 2) {
			// When three words hold exactly 14 letters together, spacePosition marks where the "@"
			// sits inside word2, and logo14Letters is then built around it.
			if(arr[0].length() + arr[1].length() + arr[2].length() == 14) {
		        System.out.println("words = 15 chars");
				spacePosition = logoNameWord2.length() ;				
			} 
			logoNameWord2 = logoNameWord2 + "@" + arr[2];
        }
		
        System.out.println("Logo name one = " + logoNameWord1 + " Logo name two = " + logoNameWord2);

        // With no such split, the letters are word1 and word2 simply joined, which keeps any "@"
        // from a three-word name.
        if (spacePosition == 0) {
			if (logoNameWord2.length() > 0) {
	            logo14Letters = logoNameWord1 + logoNameWord2;				
			}
			else logo14Letters = logoNameWord1;
        }
        else logo14Letters = logoNameWord1 + logoNameWord2.substring(0, spacePosition) + logoNameWord2.charAt(9) + logoNameWord2.substring(spacePosition +1, 9); 
        
        if (spacePosition != 0) System.out.println("14letters = " + logo14Letters);

		// pad with random capital letters
		for (int i = logo14Letters.length(); i <= 14; i++) {
			char c = (char)(new Random().nextInt(26) + 'A');
			logo14Letters =  logo14Letters + c;
		}

		System.out.println(logo14Letters);
	}

	
	/**
	 * Moves to the entry for the current level. The answer cursor goes back to the first slot of
	 * row 1 before the tiles are rebuilt.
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
	    
		tileTouches();        
		setActiveAnswerTile();
		
	}
	

}
