package com.lanrevex.nintendo.nes.classic.games.quiz;

public class QuizEntry {
	String country;
	String clue;
	String filename;
	String repeating;
}
