/*
 * Robolectric tests that drive the shortcut manager as a user would. They start a demo activity,
 * wait for loaders and tasks, tap rows and menu items, fill the editor and confirm dialogs. They
 * then check the shortcuts through ShortcutProvider and the list fragment. The static helpers
 * share one started controller, which finish destroys after each test. Because rows from earlier
 * tests may remain, counts are compared with the count taken before a step rather than with fixed
 * totals.
 */
package com.talrolix.blueduino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.demo.BlueduinoDemoActivity;
import com.talrolix.blueduino.demo.CopyDemoShortcutActivity;
import com.talrolix.blueduino.notify.ClipboardNotifier;
import com.talrolix.ui.dialog.WaitProgressDialog;
import com.talrolix.ui.fragments.ShortcutListFragment;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageShortcutActivityTest {
	/**
	 * Context for inserting and looking up shortcuts outside any activity.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// A device has an ANDROID_ID; the licence store of the billing answer reads it.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
	}

	/**
	 * Destroys the started manager, so that its list's cursor is closed now: left open, the finalizer closes it
	 * during a later test and the list of this test's window asks for a layout with its resources gone.
	 */
	@After
	public void finish() {
		close();
	}

	static void close() {
		if (started != null) {
			started.close();
			// Clearing the field keeps a later test from closing an activity it did not start.
			started = null;
		}
	}

	/** Runs posted and background work (loaders, tasks) until the condition holds. */
	static void waitFor(final BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds with a 10 ms sleep each, about ten seconds plus the looper work,
		// before the final assertion decides.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// Checked once more, so a timeout fails with an assertion instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	/** Clicks the options menu item with the given label as the menu would. */
	static void clickMenu(final ManageShortcutActivity activity, final int label) {
		final RoboMenu menu = new RoboMenu(activity);
		// The menu is built fresh from onCreateOptionsMenu on each call, and items are matched by
		// title text rather than by id.
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			if (activity.getString(label).equals(item.getTitle())) {
				// Items without an id (0) are clicked through the item itself, which runs any
				// click listener set on it; the others are routed to onOptionsItemSelected.
				if (item.getItemId() == 0) {
					((RoboMenuItem) item).click();
				} else {
					activity.onOptionsItemSelected(item);
				}
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		// A label not in the menu fails the test rather than being skipped.
		throw new AssertionError("no menu item " + activity.getString(label));
	}

	private static ActivityController<BlueduinoDemoActivity> started;

	static ManageShortcutActivity start(final Intent intent) throws InterruptedException {
		// BlueduinoDemoActivity is a ManageShortcutActivity, so the same controller gives the
		// manager and can later recreate or close it.
		started = Robolectric.buildActivity(BlueduinoDemoActivity.class, intent).setup();
		final ManageShortcutActivity activity = started.get();
		// The shortcuts of earlier tests may remain: the database helper is a process-wide singleton.
		waitFor(() -> ((CursorAdapter) list(activity).getAdapter()).getCursor() != null);
		return activity;
	}

	static ListView list(final ManageShortcutActivity activity) {
		return (ListView) activity.findViewById(android.R.id.list);
	}

	static ShortcutListFragment listFragment(final ManageShortcutActivity activity) {
		return (ShortcutListFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.shortcutList);
	}

	static void confirm(final ManageShortcutActivity activity, final String tag) {
		final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work that the confirm click posted to the main looper run before the test
		// checks its effect.
		ShadowLooper.idleMainLooper();
	}

	private SearchOptions stored(final String text) {
		// Returns null once no shortcut with that name is stored in the app's locale.
		return ShortcutProvider.findShortcutByName(context, AppPreferences.getInstance().getLocale(context), text);
	}

	private SearchOptions insert(final String text, final String replacement, final boolean selected) {
		final SearchOptions shortcut = new SearchOptions(AppPreferences.getInstance().getLocale(context));
		shortcut.setLabel(text);
		// The pinned flag is what multi-select mode treats as selected.
		shortcut.setPinned(selected);
		shortcut.setParam(replacement);
		ShortcutProvider.insertShortcut(context, shortcut);
		return shortcut;
	}

	private static String field(final ManageShortcutActivity activity, final int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static void type(final ManageShortcutActivity activity, final int id, final String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void press(final ManageShortcutActivity activity, final int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Taps the row of the shortcut with the given id. */
	private static void tap(final ListView list, final long id) {
		int position = 0;
		// Scans the list for the row whose id matches; if none does, the click goes to the
		// position just past the last row.
		while (position < list.getCount() && list.getItemIdAtPosition(position) != id) {
			position++;
		}
		list.performItemClick(null, position, id);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void createsAShortcutForTheTextFromTheKeyboard() throws Exception {
		// the name of a preset: both are listed
		final ManageShortcutActivity activity = start(new Intent().putExtra("createShortcut", "omw"));
		// Counted after start has waited for the cursor, so the saved shortcut is the only change.
		final int before = list(activity).getCount();
		assertEquals("omw", field(activity, ViewIds.editShortcutText));

		type(activity, ViewIds.editShortcutDescription, "way home");
		type(activity, ViewIds.editShortcutReplacement, "Home in ten minutes");
		((CheckBox) activity.findViewById(ViewIds.editShortcutCheckboxExpandImmediately)).setChecked(true);
		press(activity, ViewIds.buttonSave);

		// The list reloads asynchronously after the save, so the test polls for the extra row.
		waitFor(() -> list(activity).getCount() == before + 1);
		final List<SearchOptions> named = listFragment(activity).getShortcuts().stream()
				.filter(s -> "omw".equals(s.getTitle())).collect(Collectors.toList());
		assertEquals(2, named.size());
		final SearchOptions saved = named.stream().filter(s -> "Home in ten minutes".equals(s.getKey())).findFirst().get();
		assertEquals("way home", saved.getNote());
		// Masking with 4096 | 8192 (12288) and expecting 4096 checks that bit 4096 is set and bit
		// 8192 is clear after the expand-immediately box was ticked.
		assertEquals(4096, saved.getCount() & (4096 | 8192));
	}

	@Test
	public void theSnippetsNotificationOpensClipboardModeWhereATapCopies() throws Exception {
		final SearchOptions shortcut = insert("cbm", "Copied words", false);
		// The notification's content intent is the saved intent of its PendingIntent, started here
		// as a tap on the notification would start it.
		final Intent notified = Shadows.shadowOf(new ClipboardNotifier(context, CopyDemoShortcutActivity.class).buildNotification().contentIntent)
				.getSavedIntent();
		final CopyDemoShortcutActivity copy = Robolectric.buildActivity(CopyDemoShortcutActivity.class, notified).setup().get();
		// The copy activity finishes at once, and the next intent it started opens the manager.
		assertTrue(copy.isFinishing());
		final ManageShortcutActivity activity = start(Shadows.shadowOf(copy).getNextStartedActivity());

		tap(list(activity), shortcut.getId());
		final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// In clipboard mode the tap copies the replacement text and shows a toast instead of
		// opening the editor.
		assertEquals("Copied words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(StringIds.clipTextCopied), ShadowToast.getTextOfLatestToast());
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("editor"));

		// the menu switches back to normal mode, where a tap opens the editor
		clickMenu(activity, StringIds.abModeNormal);
		tap(list(activity), shortcut.getId());
		assertEquals("Copied words", field(activity, ViewIds.editShortcutReplacement));
		clickMenu(activity, StringIds.abModeClipboard);
	}

	@Test
	public void editsRevertsAndDeletesAListedShortcut() throws Exception {
		final SearchOptions shortcut = insert("home", "Main Street 1", false);
		final ManageShortcutActivity activity = start(new Intent());
		final ListView list = list(activity);
		tap(list, shortcut.getId());
		assertEquals("Main Street 1", field(activity, ViewIds.editShortcutReplacement));

		type(activity, ViewIds.editShortcutReplacement, "Main Street 2");
		// Save writes to the database before press returns, so the lookup needs no wait.
		press(activity, ViewIds.buttonSave);
		assertEquals("Main Street 2", stored("home").getKey());
		type(activity, ViewIds.editShortcutReplacement, "typo");
		// Revert restores the last saved text, "Main Street 2", not the text first loaded.
		press(activity, ViewIds.buttonRevert);
		assertEquals("Main Street 2", field(activity, ViewIds.editShortcutReplacement));

		final int before = list.getCount();
		press(activity, ViewIds.buttonDelete);
		confirm(activity, "deletion");
		assertNull(stored("home"));
		// The database row is gone at once, but the list only shrinks after its loader reloads.
		waitFor(() -> list.getCount() == before - 1);
	}

	@Test
	public void theDeleteDialogShownAgainAfterARotationCanBeRefused() throws Exception {
		final SearchOptions shortcut = insert("keep", "Kept", false);
		tap(list(start(new Intent())), shortcut.getId());
		press(started.get(), ViewIds.buttonDelete);
		// recreate rebuilds the activity as a rotation does, and the dialog fragment comes back
		// under its tag.
		final ManageShortcutActivity activity = started.recreate().get();
		final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("deletion");
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Kept", stored("keep").getKey());
	}

	@Test
	public void rejectsAShortcutWithoutTextOrReplacement() throws Exception {
		final ManageShortcutActivity activity = start(new Intent());
		// The new shortcut starts empty, so both the text check and the replacement check fail on
		// save.
		clickMenu(activity, StringIds.abAddShortcut);
		press(activity, ViewIds.buttonSave);
		final DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("save_validation");
		final CharSequence message = Shadows.shadowOf((AlertDialog) dialog.getDialog()).getMessage();
		// Each failed check is one line ending in \r\n; the text check's message is formatted with
		// the argument 1.
		assertEquals(activity.getString(StringIds.shortcutFVtext, 1) + "\r\n" + activity.getString(StringIds.shortcutFVreplacement) + "\r\n",
				message.toString());

		// Expanding at once needs two characters.
		type(activity, ViewIds.editShortcutText, "x");
		type(activity, ViewIds.editShortcutReplacement, "text");
		((CheckBox) activity.findViewById(ViewIds.editShortcutCheckboxExpandImmediately)).setChecked(true);
		press(activity, ViewIds.buttonSave);
		// With a one-character text and expand-immediately ticked, the save is refused, so nothing
		// is stored under "x".
		assertNull(stored("x"));
	}

	@Test
	public void selectsAllNoneAndInvertsInMultiSelectMode() throws Exception {
		insert("sel1", "1", false);
		insert("sel2", "2", false);
		final ManageShortcutActivity activity = start(new Intent());
		clickMenu(activity, StringIds.abMultiSelect);
		assertTrue(AppPreferences.isMultiSelect(activity));
		clickMenu(activity, StringIds.abMultiSelectAll);
		// The new pinned state shows only after the list reloads, so the test polls the fragment's
		// rows.
		waitFor(() -> listFragment(activity).getShortcuts().stream().allMatch(SearchOptions::isPinned));

		clickMenu(activity, StringIds.abMultiSelectNone);
		waitFor(() -> listFragment(activity).getShortcuts().stream().noneMatch(SearchOptions::isPinned));
		// A row click in multi-select mode selects that row.
		list(activity).getChildAt(0).performClick();
		// Position 0 of the list and index 0 of getShortcuts are the same cursor row.
		final long first = list(activity).getItemIdAtPosition(0);
		waitFor(() -> listFragment(activity).getShortcuts().get(0).isPinned());
		clickMenu(activity, StringIds.abMultiSelectInvert);
		// After invert, the clicked row is the only unpinned one; with three rows and the first
		// pinned, invert leaves rows two and three pinned and the first not.
		waitFor(() -> listFragment(activity).getShortcuts().stream().allMatch(s -> s.isPinned() != (s.getId() == first)));
		clickMenu(activity, StringIds.abMultiSelectNone);
		waitFor(() -> listFragment(activity).getShortcuts().stream().noneMatch(SearchOptions::isPinned));
	}

	@Test
	public void progressReportedRightAfterTheWaitDialogIsShownIsIgnored() {
		final WaitProgressDialog wait = WaitProgressDialog.newInstance(StringIds.dlgApplyChangesInfo);
		wait.show(Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(), "showProgress");
		// There is no assertion: the test passes when this progress update, made right after show,
		// does not throw.
		wait.updateProgress(1, 2);
	}

	@Test
	public void deletesTheSelectedShortcutsAfterConfirmation() throws Exception {
		final ManageShortcutActivity activity = start(new Intent());
		clickMenu(activity, StringIds.abMultiSelect);
		// With nothing pinned, getSelectedIds shows the toast and no dialog opens.
		clickMenu(activity, StringIds.abShortcutMultiDelete);
		assertEquals(activity.getString(StringIds.toastPleaseSelectItems), ShadowToast.getTextOfLatestToast());

		final int before = list(activity).getCount();
		// Inserted as pinned, so both count as selected without a click.
		insert("del1", "1", true);
		insert("del2", "2", true);
		// The inserts reach the list only after the loader reloads.
		waitFor(() -> list(activity).getCount() == before + 2);
		clickMenu(activity, StringIds.abShortcutMultiDelete);
		confirm(activity, "deletion");
		// Only the two selected rows go, so the count returns to the one taken before the inserts.
		waitFor(() -> list(activity).getCount() == before);
		assertNull(stored("del1"));
		assertNull(stored("del2"));
	}
}
