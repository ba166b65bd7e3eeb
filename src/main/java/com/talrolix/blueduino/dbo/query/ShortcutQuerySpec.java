/*
 * Describes the default shortcut query: where to send it, which table it reads, and which rows its
 * filter keeps.
 */
package com.talrolix.blueduino.dbo.query;

import android.net.Uri;

import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

public final class ShortcutQuerySpec implements QuerySpec
{
	@Override
	public final Uri getUri()
	{
		return ShortcutProvider.getBaseUri();
	}
	
	@Override
	public final String getTable()
	{
		return ShortcutTable.tableName;
	}
	
	@Override
	public final String getSelection()
	{
		// Flags 4 pass (4&4=4 and 4&1=0), flags 5 fail on bit 1, and flags 2 fail on bit 4; the
		// locale clause narrows the result further.
		return ShortcutTable.flagsColumn + "&4=4 AND " + QuerySpec.BASE_SELECTION + " AND "
				+ QueryBuilder.localeClause;
	}
}
