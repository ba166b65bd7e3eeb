/*
 * Builds a Profile from the given fields, stores it through ActionProvider, and returns a holder
 * that pairs the stored Profile with the Uri the insert returned. The factory keeps only the
 * Context needed for that insert. createRecordNow is createRecord stamped with the current
 * wall-clock time in milliseconds.
 */
package com.talrolix.blueduino.actionrecord;

import android.content.Context;
import android.net.Uri;

import com.talrolix.blueduino.action.ActionProvider;
import com.talrolix.blueduino.dbo.Profile;

public final class ActionRecordFactory {

	private final Context context;

	private ActionRecordFactory(final Context context) {
		this.context = context;
	}

	public static ActionRecordFactory of(final Context context) {
		return new ActionRecordFactory(context);
	}

	public final ActionRecordHolder createRecord(final long timestamp, final String name, final String extra,
			final String description) {
		final Profile record = new Profile();
		record.setTimestamp(timestamp);
		record.setName(name);
		record.setExtra(extra);
		record.setDescription(description);
		// The insert runs before the holder is built, so every returned holder refers to a record
		// already handed to the provider, along with the Uri it produced.
		final Uri uri = ActionProvider.insertItem(this.context, record);
		final ActionRecordHolder holder = new ActionRecordHolder();
		holder.setRecord(record);
		// No range is set here, so the holder's range stays null.
		holder.setUri(uri);
		return holder;
	}

	public final ActionRecordHolder createRecordNow(final String name, final String extra, final String description) {
		return this.createRecord(System.currentTimeMillis(), name, extra, description);

	}
}
