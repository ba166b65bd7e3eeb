/*
 * Robolectric tests drive the Settings activity through its two pager pages, mostly by clicking
 * preferences in a page's list and then checking what the click caused: a page switch, a stored
 * boolean, a started activity, a permission request or an SMS analysis. startSettings and click
 * each drain the main looper, so work the activity posts has run before a test asserts. Only the
 * SMS test registers SmsProvider under the "sms" authority; its messages end up as prefix and
 * next-word rows in FrequencyProvider.
 */
package com.talrolix.blueduino.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.talrolix.blueduino.ManageLocaleActivity;
import com.talrolix.blueduino.demo.FrequencyProvider;
import com.talrolix.blueduino.demo.R;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** The platform's SMS store, which Robolectric lacks: a few messages per folder. */
	public static final class SmsProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Rows are positional (id, address, body) whatever the projection names, so a caller
			// must ask for exactly three columns or addRow throws; selection, args and sort order
			// are ignored.
			final MatrixCursor cursor = new MatrixCursor(projection);
			// The folder comes from the last path segment: ".../inbox" gives the two inbox
			// messages, and any other folder gives the single third message, so all three are read
			// only if both inbox and another folder are queried.
			if ("inbox".equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] {1, "+4912345", "see you at the station, 5 pm"});
				cursor.addRow(new Object[] {2, "+4912345", "see you soon!"});
			} else {
				cursor.addRow(new Object[] {3, "+4912345", "Seems fine. see you"});
			}
			return cursor;
		}

		/**
		 * The write methods do nothing, since the tests here only read messages.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * setup() takes the activity through create, start and resume; idling the looper afterwards
	 * runs whatever those steps posted, so the pager and its fragments exist before any test
	 * touches them.
	 */
	private static Settings startSettings() {
		final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ShadowLooper.idleMainLooper();
		return settings;
	}

	/** Clicks the preference with the given key in the page's list, as a tap does. */
	private static void click(PrefsFragment page, String key) {
		final ListView list = page.listView;
		// Items that are not a Preference, or have another key, are skipped; the click uses
		// position and id i with no view.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			final Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
				// The click's effects, such as a page turn or a dialog, are posted, so the looper
				// is drained before returning.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// A missing key fails the test here instead of the assertion that follows silently testing
		// nothing.
		throw new AssertionError("no preference " + key);
	}

	@Test
	public void showsBothPagesAndTheAppearanceEntryTurnsToTheKeysPage() {
		final Settings settings = startSettings();
		final SettingsPagerAdapter adapter = (SettingsPagerAdapter) settings.pager.getAdapter();
		// Page 0's title is the literal "Settings", while page 1's comes from a string resource.
		assertEquals("Settings", adapter.getPageTitle(0));
		assertEquals(settings.getString(R.string.prefSoftkeysAppearance), adapter.getPageTitle(1));

		click(adapter.fragments[0], "prefSoftkeyAppearance");
		assertEquals(1, settings.pager.getCurrentItem());
		click(adapter.fragments[1], "prefKeysHide");
		// The default false in getBoolean means this passes only if the click stored true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("prefKeysHide", false));
	}

	@Test
	public void theAppearanceEntryStillTurnsToTheKeysPageAfterARotation() {
		// recreate() rebuilds the activity as a rotation does, so the page clicked below is the
		// one the rebuilt activity holds.
		final Settings settings = Robolectric.buildActivity(Settings.class).setup().recreate().get();
		ShadowLooper.idleMainLooper();
		// Page 0 is reached through instantiateItem rather than the adapter's fragments field.
		click((PrefsFragment) settings.pager.getAdapter().instantiateItem(settings.pager, 0), "prefSoftkeyAppearance");
		assertEquals(1, settings.pager.getCurrentItem());
	}

	@Test
	public void chooseLayoutOpensTheLayoutChooser() {
		final Settings settings = startSettings();
		click(((SettingsPagerAdapter) settings.pager.getAdapter()).fragments[0], "prefChooseLayout");
		// The click must have started ManageLocaleActivity, which the shadow records as the next
		// started activity.
		assertEquals(ManageLocaleActivity.class.getName(),
				Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void analysedMessagesBecomeSuggestions() throws Exception {
		Robolectric.buildContentProvider(SmsProvider.class).create("sms");
		final Settings settings = startSettings();
		final PrefsFragment page = ((SettingsPagerAdapter) settings.pager.getAdapter()).fragments[0];

		click(page, "prefAnalyseShortmessages");
		// Without READ_SMS the click only asks for the permission; no privacy dialog may be shown
		// yet.
		assertEquals(Manifest.permission.READ_SMS, Shadows.shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// With the permission granted, the same click now shows the privacy dialog instead of
		// asking again.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
		click(page, "prefAnalyseShortmessages");
		final AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The looper is idled before get() so the confirmed dialog can start the task, and again
		// after it so results posted back to the main thread are handled.
		page.analyseTask.get();
		ShadowLooper.idleMainLooper();

		Cursor cursor = settings.getContentResolver().query(
				Uri.parse("content://" + FrequencyProvider.AUTHORITY + "/frq/p/en/sta"), null, null, new String[] {"sta"}, null);
		assertTrue(cursor.moveToNext());
		assertEquals("station", cursor.getString(1));
		cursor.close();
		// the words that followed "you" come back as its next words
		final Set<String> next = new TreeSet<String>();
		// "you" occurs three times: before "at", before "soon", and last in the third message with
		// nothing after it; the TreeSet sorts and drops duplicates, so the set prints as "[at,
		// soon]".
		cursor = settings.getContentResolver().query(
				Uri.parse("content://" + FrequencyProvider.AUTHORITY + "/frq/n/en/you"), null, null, null, null);
		while (cursor.moveToNext()) {
			next.add(cursor.getString(2));
		}
		cursor.close();
		assertEquals("[at, soon]", next.toString());
	}
}
