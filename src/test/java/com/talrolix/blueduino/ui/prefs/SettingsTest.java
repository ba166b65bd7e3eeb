package com.talrolix.blueduino.ui.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.talrolix.blueduino.ManageLocaleActivity;
import com.talrolix.blueduino.demo.FrequencyProvider;
import com.talrolix.blueduino.demo.R;
import com.talrolix.wordfreq.SmsWordImporterTest;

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

	private static Settings startSettings() {
		final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		ShadowLooper.idleMainLooper();
		return settings;
	}

	/** Clicks the preference with the given key in the page's list, as a tap does. */
	private static void click(PrefsFragment page, String key) {
		final ListView list = page.listView;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			final Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	@Test
	public void showsBothPagesAndTheAppearanceEntryTurnsToTheKeysPage() {
		final Settings settings = startSettings();
		final SettingsPagerAdapter adapter = (SettingsPagerAdapter) settings.pager.getAdapter();
		assertEquals("Settings", adapter.getPageTitle(0));
		assertEquals(settings.getString(R.string.prefSoftkeysAppearance), adapter.getPageTitle(1));

		click(adapter.fragments[0], "prefSoftkeyAppearance");
		assertEquals(1, settings.pager.getCurrentItem());
		click(adapter.fragments[1], "prefKeysHide");
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("prefKeysHide", false));
	}

	@Test
	public void chooseLayoutOpensTheLayoutChooser() {
		final Settings settings = startSettings();
		click(((SettingsPagerAdapter) settings.pager.getAdapter()).fragments[0], "prefChooseLayout");
		assertEquals(ManageLocaleActivity.class.getName(),
				Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void analysedMessagesBecomeSuggestions() throws Exception {
		Robolectric.buildContentProvider(SmsWordImporterTest.SmsProvider.class).create("sms");
		final Settings settings = startSettings();
		final PrefsFragment page = ((SettingsPagerAdapter) settings.pager.getAdapter()).fragments[0];

		click(page, "prefAnalyseShortmessages");
		assertEquals(Manifest.permission.READ_SMS, Shadows.shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
		click(page, "prefAnalyseShortmessages");
		final AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
		privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		page.analyseTask.get();
		ShadowLooper.idleMainLooper();

		final Cursor cursor = settings.getContentResolver().query(
				Uri.parse("content://" + FrequencyProvider.AUTHORITY + "/frq/p/en/sta"), null, null, new String[] {"sta"}, null);
		assertTrue(cursor.moveToNext());
		assertEquals("station", cursor.getString(1));
		cursor.close();
	}
}
