/*
 * Empty class with only a constructor; BaseScreen creates one per screen.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

public class Constants {


	public Constants() {
		
	}
	
}
