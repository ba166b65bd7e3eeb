/*
 * Holds the spelling table's name and column names as static strings: row id, word, rank, distance
 * and language id.
 */
package com.talrolix.blueduino.dbo;

public final class SpellingColumns {
	public static String tableName = "speling";
	public static String rowIdColumn = "rowid";
	public static String wordColumn = "word";
	public static String rankColumn = "rank";
	public static String distanceColumn = "distance";
	public static String langIdColumn = "langid";

	/** Static Instance. */
	private static SpellingColumns instance = new SpellingColumns();
}
