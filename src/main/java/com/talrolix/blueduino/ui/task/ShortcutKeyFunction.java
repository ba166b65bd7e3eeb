/*
 * Builds the comparison key the shortcut import uses to match imported entities against stored
 * ones.
 */
package com.talrolix.blueduino.ui.task;

import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.store.Attribute;
import com.talrolix.blueduino.store.Entity;
import com.talrolix.blueduino.store.KeyExtractor;

final class ShortcutKeyFunction
  implements  KeyExtractor
{
	final ImportShortcutsTask task;
	ShortcutKeyFunction(ImportShortcutsTask task)
	{
		this.task = task;
	}

	@Override
	public final String extractKey(Object bean)
	{
		// The key is the entity type followed by the hashes of the
		// text, description, action and parameter values
		Entity e = (Entity) bean;
		String key = "";

		Attribute text = e.getAttribute(ShortcutTable.textColumn);
		if (text != null) key += fieldKey(text);

		Attribute desc = e.getAttribute(ShortcutTable.descColumn);
		if (desc != null) key += fieldKey(desc);

		Attribute action = e.getAttribute(ShortcutTable.actionColumn);
		if (action != null) key += fieldKey(action);

		Attribute param = e.getAttribute(ShortcutTable.paramColumn);
		if (param != null) key += fieldKey(param);

		// Missing attributes add nothing, so type T with only the text "a" gives "T|97", since
		// "a".hashCode() is 97.
		return e.getType() + key;
	}
	
	private static String fieldKey(Attribute att)
	{
		// A null value adds "|-0". Values are cast to String, so each of these attributes must
		// hold a string or null.
		return att.getValue() != null ? "|" + ((String) att.getValue()).hashCode() : "|-0";
	}
}
