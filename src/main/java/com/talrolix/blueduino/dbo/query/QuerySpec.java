package com.talrolix.blueduino.dbo.query;

import android.net.Uri;

import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public interface QuerySpec
{
	// Base selection that filters out every row with flag bit 1 set.
	final String BASE_SELECTION = "(" + ShortcutTable.flagsColumn + "&1=0)";
	
	Uri getUri();
	String getTable();
	String getSelection();
	
	/**
	 * Shared instance used when no other spec is given; it selects shortcut rows.
	 */
	final static QuerySpec DEFAULT = new ShortcutQuerySpec();
	
}
