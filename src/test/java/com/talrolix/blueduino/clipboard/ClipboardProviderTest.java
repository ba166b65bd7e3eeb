/*
 * Checks the clipboard content provider end to end: clips are stored through insertClipItem and
 * then read, typed, edited and deleted through the content resolver. It also checks the cleanup
 * scheduler, which drops clips older than the configured limit when it receives the wakeup
 * broadcast. setUp calls NewProcess.start, so each test opens the key database anew in its own
 * data directory. clip writes backdated items and clips reads their titles back in cursor order.
 */
package com.talrolix.blueduino.clipboard;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.talrolix.blueduino.dbo.Document;
import com.talrolix.blueduino.dbo.NewProcess;
import com.talrolix.blueduino.dbo.schema.ItemTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClipboardProviderTest {
	private Context context;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
	}

	/**
	 * Creates a clip whose date lies age milliseconds in the past and returns its item URI, which
	 * the test later uses for update and delete.
	 */
	private Uri clip(final String text, final long age) {
		final Document document = new Document();
		document.setTitle(text);
		document.setDate(new Date(System.currentTimeMillis() - age));
		return ClipboardProvider.insertClipItem(context, document);
	}

	/**
	 * The titles come in the provider's cursor order, which the assertions expect to be insertion
	 * order.
	 */
	private List<String> clips() {
		final List<String> texts = new ArrayList<String>();
		final Cursor cursor = resolver.query(ClipboardProvider.getContentUri(), null, null, null, null);
		while (cursor.moveToNext()) {
			texts.add(ItemTable.fromCursor(cursor).getDocumentTitle());
		}
		cursor.close();
		return texts;
	}

	@Test
	public void keepsClipsAndPurgesExpiredOnesOnTheWakeup() {
		// 2 * 60 * 60 * 1000 = 7,200,000 ms, so this clip is two hours old.
		clip("two hours ago", 2 * 60 * 60 * 1000L);
		final Uri recent = clip("just now", 0L);
		assertEquals("vnd.android.cursor.item/vnd.com.talrolix.blueduino.clipboard.ci", resolver.getType(recent));
		final ContentValues edit = new ContentValues();
		edit.put(ItemTable.textColumn, "edited");
		// Updating by the item URI changes exactly one row, and its text column is what clips()
		// later reads as the title.
		assertEquals(1, resolver.update(recent, edit, null, null));
		assertEquals("[two hours ago, edited]", clips().toString());

		// With the limit at "60", the two-hour-old clip is purged and the one just made stays.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("prefClipClear", "60").commit();
		final ClipCleanupScheduler scheduler = new ClipCleanupScheduler(context);
		// The scheduler must be started before the broadcast and the looper must be idled for it
		// to act; stopping it afterwards ends its listening.
		scheduler.start();
		context.sendBroadcast(new Intent("smkTriggerWakeup"));
		ShadowLooper.idleMainLooper();
		scheduler.stop();
		assertEquals("[edited]", clips().toString());

		// Deleting by the item URI removes one row, which leaves the clipboard empty.
		assertEquals(1, resolver.delete(recent, null, null));
		assertEquals("[]", clips().toString());
	}
}
