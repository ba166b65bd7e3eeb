/*
 * Tests the contact-picker flow. A [PickContact] macro starts PickContactActivity, which asks the
 * system for a contact and reads that contact's name, e-mail and phone from the contacts provider.
 * It then writes one string to the clipboard and another to the clipboard history before
 * finishing. The nested Contacts provider, registered under the contacts authority, answers by URI
 * path alone, so the activity always reads the same data. A refused permission instead ends with a
 * toast and a finish.
 */
package com.talrolix.blueduino.action.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.clipboard.ClipboardProvider;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.text.TextProcessor;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickContactActivityTest {

	/** The contacts provider with one contact: Ada Lovelace, a home e-mail and a mobile number. */
	public static class Contacts extends ContentProvider {
		/**
		 * Chooses rows by URI path. A path starting with /contacts/ gets one two-value row in the
		 * requested projection, and paths ending in /emails or /phones get fixed rows. Any other
		 * path is treated as the data table, which yields a name only when the selection asks for
		 * structured names.
		 */
		@Override
		public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] args, final String sort) {
			final String path = uri.getPath();
			MatrixCursor cursor;
			if (path.startsWith("/contacts/")) {
				// Uses the caller's projection, so the row's two values only fit a two-column
				// request.
				cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] { "7", "1" });
			} else if (path.endsWith("/emails")) {
				cursor = new MatrixCursor(new String[] { "data1", "data2" });
				cursor.addRow(new Object[] { "ada@example.org", "1" });
			} else if (path.endsWith("/phones")) {
				// Phone columns are listed type first, unlike the e-mail cursor, so a reader must
				// look columns up by name rather than by position.
				cursor = new MatrixCursor(new String[] { "data2", "data1" });
				cursor.addRow(new Object[] { 2, "555 0100" });
			} else {
				cursor = new MatrixCursor(projection);
				// Only a selection naming the structured-name item type gets a row; any other data
				// query gets an empty cursor.
				if (selection != null && selection.contains(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
					// Four values, so the caller's projection must have four columns.
					cursor.addRow(new Object[] { "Ada Lovelace", "Ada", null, "Lovelace" });
				}
			}
			return cursor;
		}

		/**
		 * Reports successful creation so the provider can be registered.
		 */
		@Override
		public boolean onCreate() { return true; }
		@Override
		public String getType(final Uri uri) { return null; }
		/**
		 * The provider only serves queries: insert, delete and update change nothing.
		 */
		@Override
		public Uri insert(final Uri uri, final ContentValues values) { return null; }
		@Override
		public int delete(final Uri uri, final String selection, final String[] args) { return 0; }
		@Override
		public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) { return 0; }
	}

	@Test
	public void macroOpensTheContactPicker() {
		final Context context = RuntimeEnvironment.getApplication();
		// With the registry loaded, expanding [PickContact] starts PickContactActivity from the
		// application context.
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
		new TextProcessor(KeyLayoutDatabase.getInstance(context), ShortcutRegistry.getInstance())
				.processText(context, "[PickContact]", "", new TextRange(0), "");
		assertEquals(PickContactActivity.class.getName(),
				Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pickedContactGoesToTheHistoryAndTheClipboard() {
		// The permission is granted up front, so the activity goes straight to the picker instead
		// of requesting it.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		final PickContactActivity activity = Robolectric.buildActivity(PickContactActivity.class).setup().get();
		final ShadowActivity shadow = Shadows.shadowOf(activity);
		// On start, the activity launches an ACTION_PICK for a result.
		final Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// Returns contact 7 as the picked one; the provider above answers for any contact path.
		shadow.receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

		final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard receives the display name followed by the phone number.
		assertEquals("Ada Lovelace 555 0100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		final Cursor history = activity.getContentResolver().query(ClipboardProvider.getContentUri(),
				new String[] { ItemTable.textColumn }, null, null, null);
		assertTrue(history.moveToFirst());
		// The history row receives the display name followed by the e-mail address instead.
		assertEquals("Ada Lovelace ada@example.org", history.getString(0));
		history.close();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedPermissionFinishes() {
		// Without the permission, starting the activity requests READ_CONTACTS; the test answers
		// that request, under its own request code, with DENIED.
		final PickContactActivity activity = Robolectric.buildActivity(PickContactActivity.class).setup().get();
		activity.onRequestPermissionsResult(Shadows.shadowOf(activity).getLastRequestedPermission().requestCode,
				new String[] { Manifest.permission.READ_CONTACTS }, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("Picking a contact needs access to the contacts", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
