/*
 * Checks ActionProvider's queue of pending action results. A Profile added with insertItem gets a
 * content URI with an item MIME type. Querying that URI with SettingTable's columns reads the
 * record back, and getItems returns it exactly once.
 */
package com.talrolix.blueduino.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.schema.SettingTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionProviderTest {

	@Test
	public void servesAQueuedRecordByIdAndHandsItOutOnce() {
		final Context context = RuntimeEnvironment.getApplication();
		final Profile record = new Profile();
		record.setName("[01]");
		record.setExtra("PickDate");
		record.setDescription("2024-05-06");
		final Uri uri = ActionProvider.insertItem(context, record);

		assertEquals("vnd.android.cursor.item/vnd.com.talrolix.blueduino.action.pl",
				context.getContentResolver().getType(uri));
		final Cursor cursor = context.getContentResolver().query(uri, SettingTable.getColumns(), null, null, null);
		// The query on the item URI returns the inserted row, which SettingTable.fromCursor turns
		// back into a record with the same description.
		assertTrue(cursor.moveToFirst());
		assertEquals("2024-05-06", SettingTable.fromCursor(cursor).getDescription());
		cursor.close();

		// getItems consumes what it returns: the first call yields the record and the second finds
		// the queue empty.
		assertEquals("[01]", ActionProvider.getItems(context).get(0).getName());
		assertTrue(ActionProvider.getItems(context).isEmpty());
	}
}
