/*
 * Turns a SearchOptions into an Entity typed by its canonical class name, with attributes taken
 * from ShortcutTable's ContentValues; null input yields null.
 */
package com.talrolix.blueduino.store;

import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public final class EntityConverter {

	public static Entity toEntity(SearchOptions options) {
		if (options == null)
			return null;
		
		Entity e = new Entity();
		e.setType(options.getClass().getCanonicalName());
		ShortcutTable.getInstance();
		e.putAllAttributes(ShortcutTable.toContentValues(options));
		
		return e;
	}
	
}
