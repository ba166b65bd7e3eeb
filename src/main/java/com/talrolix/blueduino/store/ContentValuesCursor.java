/*
 * Presents one ContentValues as a single-row cursor whose columns are its keys and whose row holds
 * their values. The constructor walks the same key set for the superclass column names and again
 * for its own names and row, so names and values line up by index.
 */
package com.talrolix.blueduino.store;

import android.content.ContentValues;
import android.database.MatrixCursor;

import java.util.Iterator;

/**
 * A convenient {@link android.database.Cursor Cursor} implementation, that iterates over the given {@link ContentValues} instance.
 *
 */
public final class ContentValuesCursor extends MatrixCursor {
	private final String[] columnNames;
	private final ContentValues values;
	
	public ContentValuesCursor(ContentValues values) {
		super(values.keySet().toArray(new String[values.keySet().size()]), 1);
		this.values = values;
		
		this.columnNames = new String[values.keySet().size()];
		Object[] columnObjects = new Object[values.keySet().size()];
		int i = 0;
		for (Iterator cols = values.keySet().iterator(); cols.hasNext();) {
			String key = (String) cols.next();
			
			this.columnNames[i] = key;
			columnObjects[i] = this.values.get(key);
			i++;
		}
		
		// Add one row
		addRow(columnObjects);
		// Moving onto the only row here lets callers read values at once, without first
		// positioning the cursor.
		moveToNext();
	}

	/**
	 * @see android.database.AbstractCursor#getColumnName(int)
	 */
	public final String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}
}
