/*
 * Entry point of the libGDX quiz game. create loads the quiz data from a '%'-separated asset file
 * into a static array, then shows the splash screen. Ad and billing outcomes reach the game as
 * static calls or listener callbacks. Each of these writes a flag or string into the "LogoPrefs"
 * preferences and flushes it at once, and other code reads these values back from the same store.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;

public class QuizGame extends Game implements VideoEventListener {
	/**
	 * Shared by all static helpers; each one fetches "LogoPrefs" again before writing, so the
	 * field only holds the latest handle.
	 */
	static Preferences prefs;

	/**
	 * Fixed capacity of 101 entries, filled by CSVReader.
	 */
	public static QuizEntry quizEntry[] = new QuizEntry[101];
	public GoogleServices googleServices;
	public static PurchaseServices purchaseServices;

	/**
	 * Registers this game as the video listener, so ad callbacks arrive at the methods below.
	 */
	public QuizGame(PurchaseServices purchaseServices, GoogleServices googleServices){
		QuizGame.purchaseServices = purchaseServices;
		this.googleServices = googleServices;
		this.googleServices.setVideoEventListener(this);
	}

	@Override
	public void onRewardedEvent(String type, int amount) {
		System.out.println("onRewardedEvent");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("giveReward", true);
		prefs.flush();
	}

	@Override
	public void onRewardedVideoAdLoadedEvent() {
		System.out.println("onRewardedVideoAdLoadedEvent");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("adLoaded", true);
		prefs.flush();
	}

	@Override
	public void onRewardedVideoAdClosedEvent() {
		System.out.println("onRewardedVideoAdClosedEvent");
	}

	@Override
	public void create () {
		CSVReader();
		SplashScreen splashScreen = new SplashScreen(this);
		setScreen(splashScreen);
	}

	/**
	 * Each slot is first filled with an empty entry, so slots past the last line keep null fields.
	 * Each line is split on '%' into name, clue, filename and repeating; for example "A%B%C%D"
	 * gives name A, clue B, filename C and repeating D. Only IOExceptions are caught here. A line
	 * with fewer than four fields, or more than 101 lines, raises an uncaught
	 * ArrayIndexOutOfBoundsException.
	 */
	public void CSVReader() {
		BufferedReader fileReader = null;
		final String cvsSplitBy = "%";
		String line;
		int i;

		try {
			FileHandle file = Gdx.files.internal("logolist.csv");
			fileReader = new BufferedReader(file.reader());

			int numLines = 0;
			for (i = 0; i < quizEntry.length; i++) {
				quizEntry[i] = new QuizEntry();
			}
			while ((line = fileReader.readLine()) != null) {
				String[] str = line.split(cvsSplitBy);
				quizEntry[numLines].name = str[0];
				quizEntry[numLines].clue = str[1];
				quizEntry[numLines].filename = str[2];
				quizEntry[numLines].repeating = str[3];
				Gdx.app.log("Logo = ", str[0]);
				numLines += 1;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The reader is closed whether or not the read succeeded; an error while closing is
			// dropped.
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ignored) {
			}
		}
	}

    /**
     * With libGDX Preferences, getBoolean returns false when "isRegistered" has never been
     * written.
     */
    public static boolean isRegistered() {
	    prefs = Gdx.app.getPreferences("LogoPrefs");
	    boolean isRegistered = prefs.getBoolean("isRegistered");
	    return  isRegistered;
    }
	/**
	 * Each unlockLevelN method sets its own persisted "unlock…" flag and flushes it at once. The
	 * coin amount appears only in the key name and the log line.
	 */
	public static void unlockLevel1Coins() {
		System.out.println("Unlocking 200 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock200", true);
		prefs.flush();
	}

	public static void unlockLevel2Coins() {
		System.out.println("Unlocking 800 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock800", true);
		prefs.flush();
	}

	public static void unlockLevel3Coins() {
		System.out.println("Unlocking 4000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock4000", true);
		prefs.flush();
	}

	public static void unlockLevel4Coins() {
		System.out.println("Unlocking 10000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock10000", true);
		prefs.flush();
	}

	public static void unlockLevel5Coins() {
		System.out.println("Unlocking 20,000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock20000", true);
		prefs.flush();
	}

	public static void unlockLevel6Coins() {
		System.out.println("Unlocking 50,000 Coins");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("unlock50000", true);
		prefs.flush();
	}

	/**
	 * Sets both "isRegistered" and "justPurchased" and flushes them together, so both flags are
	 * stored at the same time.
	 */
	public static void unlock() {
		System.out.println("Logo - Unlock successful");
		prefs = Gdx.app.getPreferences("LogoPrefs");
		prefs.putBoolean("isRegistered", true);
		prefs.putBoolean("justPurchased", true);
		prefs.flush();
	}

	/**
	 * storePrice1 through storePrice7 each write the given string under keys "price1" to "price7"
	 * and flush at once.
	 */
	public static void storePrice1(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price1", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice2(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price2", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice3(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price3", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice4(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price4", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice5(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price5", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice6(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price6", price);
		System.out.println("Price - shit");
		prefs.flush();
	}

	public static void storePrice7(String price) {
		prefs = Gdx.app.getPreferences("LogoPrefs");
		System.out.println("Storing Price - " + price);
		prefs.putString("price7", price);
		System.out.println("Price - shit");
		prefs.flush();
	}
}
