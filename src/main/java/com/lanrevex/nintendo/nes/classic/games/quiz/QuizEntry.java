/*
 * Holds one parsed quiz line: name, clue, filename and repeating.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

public class QuizEntry {
	String name;
	String clue;
	String filename;
	String repeating;
}
