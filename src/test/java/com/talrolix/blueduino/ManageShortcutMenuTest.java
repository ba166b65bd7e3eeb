/*
 * Drives ManageShortcutActivity through its options menu under Robolectric and checks what each
 * menu entry leaves behind: exported and re-imported shortcut files, personal-data shortcuts saved
 * from a dialog, the intents started by the keyboard setup and feedback dialogs, and the
 * notification preference with its service commands. Starting the activity, clicking menu items
 * and polling are borrowed from ManageShortcutActivityTest, whose close() runs after every test.
 * Shortcuts go into ShortcutProvider before the activity starts, so its list fragment loads them.
 * The count helper reads that fragment rather than the provider, so checks after a provider change
 * poll until the list catches up.
 */
package com.talrolix.blueduino;

import static com.talrolix.blueduino.ManageShortcutActivityTest.clickMenu;
import static com.talrolix.blueduino.ManageShortcutActivityTest.list;
import static com.talrolix.blueduino.ManageShortcutActivityTest.start;
import static com.talrolix.blueduino.ManageShortcutActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.demo.SnippetsService;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageShortcutMenuTest {
	/**
	 * Application context used for provider calls and preference reads; each test instance fetches
	 * it again.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Locale for new SearchOptions and for name lookups, taken from AppPreferences so inserted
	 * shortcuts and findShortcutByName use the same language.
	 */
	private final Locale locale = AppPreferences.getInstance().getLocale(context);

	@Before
	public void setUp() {
		// Puts a fixed ANDROID_ID into the secure settings before each test, so code that reads
		// the device id gets a stable value.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
	}

	@After
	public void finish() {
		// Closes the activity that the shared start helper opened, so the next test begins with a
		// new one.
		ManageShortcutActivityTest.close();
	}

	/**
	 * Writes a shortcut straight into the provider, titled text with key text plus " text" and
	 * pinned when selected is true. For example, insert("exp1", true) gives key "exp1 text", which
	 * the import check reads back later. The returned object's id lets the export test delete that
	 * row.
	 */
	private SearchOptions insert(final String text, final boolean selected) {
		final SearchOptions shortcut = new SearchOptions(locale);
		shortcut.setLabel(text);
		shortcut.setParam(text + " text");
		shortcut.setPinned(selected);
		ShortcutProvider.insertShortcut(context, shortcut);
		return shortcut;
	}

	/**
	 * Counts the entries in the activity's list fragment whose title equals text. It needs the
	 * activity field, so it only works after a test has started one, and it sees the list as last
	 * loaded.
	 */
	private long count(final String text) {
		return ManageShortcutActivityTest.listFragment(activity).getShortcuts().stream().filter(s -> text.equals(s.getTitle())).count();
	}

	/**
	 * Activity under test, set by each test so that count can reach its list fragment.
	 */
	private ManageShortcutActivity activity;

	/**
	 * Finds a dialog fragment by its tag and returns null once the dialog is gone, which the
	 * keyboard test relies on.
	 */
	private static DialogFragment dialog(final ManageShortcutActivity activity, final String tag) {
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void exportsTheSelectedShortcutsAndImportsThemBackOnce() throws Exception {
		final SearchOptions first = insert("exp1", true);
		insert("exp2", true);
		activity = start(new Intent());
		clickMenu(activity, StringIds.abMultiSelect);
		clickMenu(activity, StringIds.abShortcutMultiExport);
		// Without the storage permission, export stops at a toast that asks for it.
		assertEquals(activity.getString(StringIds.perm_export_write_sdcard), ShadowToast.getTextOfLatestToast());

		// Grants the write permission and mounts external storage so the second export attempt can
		// write its file.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clickMenu(activity, StringIds.abShortcutMultiExport);
		// Export runs as an AsyncTask, so the test polls until it reports FINISHED before reading
		// the file it produced.
		waitFor(() -> activity.exportTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		final File file = activity.exportTask.getExportedFile();
		assertEquals(activity.getString(StringIds.dlgExportComplete, file.getPath()), ShadowToast.getTextOfLatestToast());

		// Deletes the first shortcut through its provider URI, so the import has one missing
		// record to restore and one existing record to skip.
		context.getContentResolver().delete(Uri.withAppendedPath(ShortcutProvider.getBaseUri(), Long.toString(first.getId())), null, null);
		waitFor(() -> count("exp1") == 0);
		clickMenu(activity, StringIds.abShortcutImport);
		// Import starts a GET_CONTENT picker for a result; answering with the exported file's URI
		// hands that file back as the user's choice.
		final Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Confirms the import dialog, which starts reading the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Only the deleted shortcut is new; its progress is reported though the file is short.
		waitFor(() -> count("exp1") == 1);
		// exp2 was still present before the import, so it must not be duplicated.
		assertEquals(1, count("exp2"));
		// The progress bar counts only the restored record, giving progress 1 of max 1 even though
		// the file holds two shortcuts.
		final ProgressBar progress = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.progressAnalysis);
		assertEquals(1, progress.getProgress());
		assertEquals(1, progress.getMax());
		// The restored row keeps the key written at insert time, "exp1 text".
		assertEquals("exp1 text", ShortcutProvider.findShortcutByName(context, locale, "exp1").getKey());
	}

	@Test
	public void storesThePersonalDataAsShortcuts() throws Exception {
		activity = start(new Intent());
		// The macros entry opens the personal-data dialog under the tag "macros".
		clickMenu(activity, StringIds.abMacros);
		AlertDialog macros = (AlertDialog) dialog(activity, "macros").getDialog();
		((EditText) macros.findViewById(ViewIds.editFirstname)).setText("Ada");
		((EditText) macros.findViewById(ViewIds.editEmail)).setText("ada@mail.example");
		// OK saves the fields, and idling the main looper lets posted work finish before the
		// provider is queried.
		macros.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// Each filled field becomes a shortcut named by its localized label, with the entered
		// value as its key.
		assertEquals("Ada", ShortcutProvider.findShortcutByName(context, locale, activity.getString(StringIds.setupShortcutDBfirstname)).getKey());
		assertEquals("ada@mail.example", ShortcutProvider.findShortcutByName(context, locale, activity.getString(StringIds.setupShortcutDBemail)).getKey());
		// The phone field was left empty, so no shortcut exists for it.
		assertNull(ShortcutProvider.findShortcutByName(context, locale, activity.getString(StringIds.setupShortcutDBphone)));
		// The list fragment reloads asynchronously, so the test waits until the email shortcut
		// shows up there exactly once.
		waitFor(() -> count(activity.getString(StringIds.setupShortcutDBemail)) == 1);

		// Reopening the dialog prefills its fields from the stored shortcuts.
		clickMenu(activity, StringIds.abMacros);
		macros = (AlertDialog) dialog(activity, "macros").getDialog();
		assertEquals("Ada", ((EditText) macros.findViewById(ViewIds.editFirstname)).getText().toString());
	}

	@Test
	public void helpsToSetUpTheKeyboard() throws Exception {
		activity = start(new Intent());
		// Opens the help dialog tagged "help", whose buttons each start a system settings screen.
		clickMenu(activity, StringIds.abSetInputMethod);
		final AlertDialog help = (AlertDialog) dialog(activity, "help").getDialog();
		help.findViewById(ViewIds.buttonIMEEnable).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
		help.findViewById(ViewIds.buttonAccessibilitySelect).performClick();
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

		// Picking the keyboard closes the help and opens the picker a moment later.
		help.findViewById(ViewIds.buttonIMESelect).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(dialog(activity, "help"));
		// The picker is opened by a task scheduled on the main looper rather than at once, so a
		// delayed task is pending here.
		assertTrue(Shadows.shadowOf(activity.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
		// Runs the pending delayed task so it does not carry over into later tests.
		ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	@Test
	public void offersRatingAndABugReport() throws Exception {
		activity = start(new Intent());
		// Opens the feedback dialog tagged "feedback".
		clickMenu(activity, StringIds.dlgFeedbackTitle);
		final AlertDialog feedback = (AlertDialog) dialog(activity, "feedback").getDialog();
		feedback.findViewById(ViewIds.dlgFeedbackButtRate).performClick();
		final Intent rate = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rating opens the app_market_link string as a VIEW intent.
		assertEquals(activity.getString(StringIds.app_market_link), rate.getDataString());

		feedback.findViewById(ViewIds.dlgFeedbackButtReportBug).performClick();
		// The started intent wraps the SENDTO mail intent in EXTRA_INTENT, so the test unwraps it
		// before checking it.
		final Intent mail = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// The mail URI's scheme-specific part is the recipient address.
		assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());
	}

	@Test
	public void togglesTheSnippetsNotification() throws Exception {
		activity = start(new Intent());
		clickMenu(activity, StringIds.abHelpNotificationItem);
		// The first click turns the showNotification preference on and sends startNotify to
		// SnippetsService.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showNotification", false));
		Intent service = Shadows.shadowOf(activity).getNextStartedService();
		assertEquals(SnippetsService.class.getName(), service.getComponent().getClassName());
		assertEquals("startNotify", service.getAction());

		clickMenu(activity, StringIds.abHelpNotificationItem);
		// The default passed here is the opposite of the expected value, so a missing key also
		// fails the check; the second click turns the preference off and sends stopNotify.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("showNotification", true));
		assertEquals("stopNotify", Shadows.shadowOf(activity).getNextStartedService().getAction());
	}
}
