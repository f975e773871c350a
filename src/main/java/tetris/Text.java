/*
 * Holds the user-visible strings for commands, dialogs and menus, plus static string helpers.
 * replace swaps one occurrence and split breaks text on a delimiter. transformMessageToArray uses
 * split to wrap a message into lines that fit a pixel width for a given font.
 */
package tetris;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * 
 * Messages class
 */
public final class Text {

	public final static String AboutTetris = "About Tetris";
	public final static String Copyright = "Copyright 2007-2008"; 
	public final static String Version = "version 0.91 ";
	public final static String Autor = "Alex Sample " + '\u00AE';
	public final static String Email = "alex.sample@mail.example";
	
	public final static String EndGame = "End Game";
	public final static String Error = "Error";
	public final static String Exit = "Exit";
	public final static String Game = "Game";
	public final static String Help = "Help";
	public final static String Message = "Message";
	public final static String Play = "Play";
	public final static String Tetris = "Tetris";
	public final static String Score = "Score";
	public final static String Points = "Points";
	public final static String Level = "Level";
	public final static String ExitMessage = "Do you want exit Tetris ?";
	public final static String OK = "OK";
	public final static String Yes = "Yes";
	public final static String No = "No";
	public final static String About = "About";
	public final static String Tip = "Tip";
	public final static String Empty = "Empty";
	public final static String Lines = "Lines";
	public final static String Pool = "Pool";
	public final static String NewGame = "New game";
	public final static String Options = "Options";
	public final static String Next = "Next";
	public final static String Pause = "Pause";
	public final static String Save = "Save";
	public final static String Cancel = "Cancel";

 
	public final static String LinesPerLevel = "Lines per level"; 
	public final static String LevelSpeed = "Level (speed)"; 
	
	
	public final static String YouHaveToRestart = "You have to restart the game to take effect the new values";


	/**
	 * Private so the class only holds constants and static helpers.
	 */
	private Text() { 
	}

	/**
	 * Replace the substing where found it.
	 * 
	 * @param text
	 *            The base text
	 * @param placeFor
	 *            The substring place for
	 * @param replaceWith
	 *            Replace with substing 
	 * @return 
	 */
	public static String replace(String text, String placeFor,
			String replaceWith) {
		int startPosition = -1;
		StringBuffer textBuffer = new StringBuffer();

		// Only the first occurrence is replaced: replace("a-b-c", "-", "+") gives "a+b-c", and
		// with no match the text comes back unchanged.
		startPosition = text.indexOf(placeFor);
		if (startPosition >= 0) {
			textBuffer.append(text.substring(0, startPosition));
			textBuffer.append(replaceWith);
			textBuffer.append(text.substring(startPosition + placeFor.length(), text
					.length()));
		} else
			textBuffer.append(text);

		return textBuffer.toString();
	}


	/**
	 * Split the text by delimiter 
	 * 
	 * @param text
	 *            Split text
	 * @param delimiter
	 * @return 
	 */
	public static String[] split(String text, String delimiter) {
		int start = -1;
		String rest = text;
		Vector vector = new Vector();

		// Empty pieces from leading or repeated delimiters are skipped: split("a  b", " ") finds a
		// delimiter at index 1 and adds "a", leaves " b", skips the empty piece at index 0, and
		// ends with "b".
		while ((start = rest.indexOf(delimiter)) > -1) {
			if (start > 0) {
				String value = rest.substring(0, start);
				if (value.length() > 0) {
					vector.addElement(value);
				}
			}
			// Advances past one character, so the delimiter is treated as a single character.
			rest = rest.substring(start + 1, rest.length());
		}

		if (rest.length() > 0)
			vector.addElement(rest);
		return transformToStringArray(vector);
	}

	/**
	 * Transform to array messages
	 * 
	 * @param message 
	 * @param font 
	 * @param messageArea 
	 * @return 
	 */
	public static String[] transformMessageToArray(String message, Font font, int messageArea){
		// A message narrower than the area stays on one line; this comparison and the one below
		// both require a width strictly less than messageArea.
		if(messageArea-font.stringWidth(message)>0)
			return new String[]{message};
		Vector vector = new Vector();
		String[] strings = split(message, " ");   
		StringBuffer buffer = new StringBuffer(); 

		for (int i=0; i<strings.length; i++){
			// Words are joined with one space, except for the first word on a line.
			String value = buffer.length()==0?strings[i]:" " + strings[i];
			// Greedy fill: with an area of 50 px, words of 20, 20 and 15 px and 4 px spaces, the
			// first two make a 44 px line, and the third word, which would make 63 px, starts a
			// new line.
			if(messageArea-font.stringWidth(buffer.toString() + value)>0){
				buffer.append(value); 
			}
			else{
				// A single word wider than the area while the buffer is empty starts the first
				// line on its own, with no empty line before it.
				if(buffer.length()>0)
					vector.addElement(buffer.toString());
				buffer = new StringBuffer();  
				buffer.append(strings[i]);
			}
		}
		// Flushes the last partly filled line.
		if(buffer.length()>0)
			vector.addElement(buffer.toString());
		 
		return transformToStringArray(vector);
	}

	/**
	 * Transform to Array
	 * 
	 * @param vector
	 * @return
	 */
	private static String[] transformToStringArray(Vector vector) {
		String[] strings = new String[vector.size()];
		for (int index = 0; index < vector.size(); index++) {
			strings[index] = vector.elementAt(index).toString();
		}
		return strings;
	}

}
