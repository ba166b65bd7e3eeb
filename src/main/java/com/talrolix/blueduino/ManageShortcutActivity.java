/*
 * Hosts the shortcut list and editor fragments and rebuilds its options menu in code each time the
 * menu is invalidated. Each menu item either carries its own click listener object, which calls
 * back into the package-private methods here, or carries an ITEM_ id handled in
 * onOptionsItemSelected. The clipboardMode flag is set from the launching or new intent and
 * toggled from the menu, and it decides whether openShortcut copies text or opens the editor.
 * Import and export run as tasks with progress dialogs, and their result callbacks return through
 * the static helpers here.
 */
package com.talrolix.blueduino;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.talrolix.blueduino.action.clipboard.ClipCopy;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.ui.task.ApplyChangesTask;
import com.talrolix.blueduino.ui.task.ExportShortcutsTask;
import com.talrolix.blueduino.ui.task.ImportShortcutsTask;
import com.talrolix.ui.dialog.ExportProgressDialog;
import com.talrolix.ui.dialog.HelpDialogFragment;
import com.talrolix.ui.dialog.ImportProgressDialog;
import com.talrolix.ui.dialog.SetupShortcutDialog;
import com.talrolix.ui.fragments.ImportRequest;
import com.talrolix.ui.fragments.ShortcutEditorFragment;
import com.talrolix.ui.fragments.ShortcutFilter;
import com.talrolix.ui.fragments.ShortcutListFragment;

import java.io.File;
import java.util.List;

/**
 * The shortcut manager: the list of shortcuts beside the editor, with an options menu built in
 * code. Subclasses name the service that shows the snippets notification.
 */
public abstract class ManageShortcutActivity extends FragmentActivity {
	/**
	 * Menu item ids only need to differ from each other and from Menu.NONE (0); the two REQUEST_
	 * codes identify the file pick result and the permission request.
	 */
	private static final int ITEM_MULTI_DELETE = 1;
	private static final int ITEM_MULTI_EXPORT = 2;
	private static final int ITEM_IMPORT = 3;
	private static final int ITEM_SETUP_HELP = 4;
	private static final int REQUEST_IMPORT = 5;
	private static final int REQUEST_EXPORT = 6;
	private static final int ITEM_CLIPBOARD_MODE = 7;

	/**
	 * Holds the last export started; showExportResult reads the written file from it, so it is
	 * assigned before the task is executed.
	 */
	ExportShortcutsTask exportTask;

	/** In clipboard mode a tapped shortcut is copied instead of edited. */
	boolean clipboardMode;

	/**
	 * Used by toggleNotification as the service that gets the start or stop action.
	 */
	protected abstract Class getServiceClass();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must hold the ViewIds.shortcutList fragment and the ViewIds.fragEditShortcut
		// container, which getShortcutList and openEditor look up.
		setContentView(LayoutIds.fragment_shortcutlist);
		clipboardMode = isClipboardRequest(getIntent());
		final String text = getIntent().getStringExtra("createShortcut");
		// The editor is opened for the "createShortcut" text only on first creation; after
		// recreation the fragment manager restores the editor, so it is not opened twice.
		if (savedInstanceState == null && text != null) {
			openEditor(text, null);
		}
	}

	/**
	 * A running manager reopened from the snippets notification switches to clipboard mode.
	 */
	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		clipboardMode = isClipboardRequest(intent);
		// Rebuilding the menu flips the title of the mode item to match the new flag.
		invalidateOptionsMenu();
	}

	/** The snippets notification asks for clipboard mode by action and extra "clipboardmode". */
	private static boolean isClipboardRequest(final Intent intent) {
		// Either signal is enough: an intent with action "clipboardmode" and no extra still gives
		// true.
		return "clipboardmode".equals(intent.getAction()) || intent.getBooleanExtra("clipboardmode", false);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(StringIds.abAddShortcut).setOnMenuItemClickListener(new AddShortcutClick(this));
		// The title names the mode a tap switches to, so in clipboard mode the item offers normal
		// mode.
		menu.add(Menu.NONE, ITEM_CLIPBOARD_MODE, Menu.NONE, clipboardMode ? StringIds.abModeNormal : StringIds.abModeClipboard);
		// The select, delete and export items exist only while multi-select is on in the
		// preferences.
		final boolean multi = AppPreferences.isMultiSelect(this);
		menu.add(multi ? StringIds.abMultiEdit : StringIds.abMultiSelect).setOnMenuItemClickListener(new ToggleSettingClick(this));
		if (multi) {
			menu.add(StringIds.abMultiSelectAll).setOnMenuItemClickListener(new SelectAllClick(this));
			menu.add(StringIds.abMultiSelectNone).setOnMenuItemClickListener(new SelectNoneClick(this));
			menu.add(StringIds.abMultiSelectInvert).setOnMenuItemClickListener(new InvertSelectionClick(this));
			menu.add(Menu.NONE, ITEM_MULTI_DELETE, Menu.NONE, StringIds.abShortcutMultiDelete);
			menu.add(Menu.NONE, ITEM_MULTI_EXPORT, Menu.NONE, StringIds.abShortcutMultiExport);
		}
		menu.add(Menu.NONE, ITEM_IMPORT, Menu.NONE, StringIds.abShortcutImport);
		menu.add(StringIds.abShortcutSynchronize).setOnMenuItemClickListener(new RefreshShortcutListItemClick(this));
		menu.add(StringIds.abMacros).setOnMenuItemClickListener(new ShowMacrosClick(this));
		menu.add(StringIds.abHelpNotificationItem).setOnMenuItemClickListener(new ToggleNotificationClick(this));
		menu.add(Menu.NONE, ITEM_SETUP_HELP, Menu.NONE, StringIds.abSetInputMethod);
		menu.add(StringIds.abSystemEnableKeyboards).setOnMenuItemClickListener(new OpenInputMethodSettingsClick(this));
		menu.add(StringIds.abSystemPickInputMethod).setOnMenuItemClickListener(new ShowInputMethodPickerClick(this));
		menu.add(StringIds.abSystemShowAccessibility).setOnMenuItemClickListener(new AccessibilityCheckClick(this));
		menu.add(StringIds.abPreferences).setOnMenuItemClickListener(new OpenSettingsClick(this));
		menu.add(StringIds.abSelectKeylayout).setOnMenuItemClickListener(new OpenLocaleClick(this));
		menu.add(StringIds.abHelpAbout).setOnMenuItemClickListener(new OpenWelcomeClick(this));
		menu.add(StringIds.dlgFeedbackTitle).setOnMenuItemClickListener(new ShowFeedbackClick(this));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Items added without an id have id 0 and fall through to super unless their own listener
		// consumed the click.
		switch (item.getItemId()) {
		case ITEM_MULTI_DELETE:
			getShortcutList().deleteSelected();
			return true;
		case ITEM_MULTI_EXPORT:
			exportSelected();
			return true;
		case ITEM_IMPORT:
			// Any MIME type is accepted, and CATEGORY_OPENABLE limits the picker to Uris that can
			// be opened as streams; the result arrives in onActivityResult under REQUEST_IMPORT.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_IMPORT);
			return true;
		case ITEM_CLIPBOARD_MODE:
			clipboardMode = !clipboardMode;
			invalidateOptionsMenu();
			return true;
		case ITEM_SETUP_HELP:
			// A Handler created here is bound to the main thread's looper and is handed to the
			// callback together with the activity.
			HelpDialogFragment.newInstance(StringIds.abSetInputMethod, new DelayedPickerCallback(this, new Handler()))
					.show(getSupportFragmentManager(), "help");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks before importing the picked shortcut file.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or any other request code does nothing.
		if (requestCode == REQUEST_IMPORT && resultCode == RESULT_OK) {
			// Nothing is imported until OK is pressed; ConfirmImportListener carries the picked
			// Uri as an ImportRequest.
			new AlertDialog.Builder(this).setMessage(StringIds.dlgImportReallyImport)
					.setPositiveButton(android.R.string.ok, new ConfirmImportListener(this, new ImportRequest(data.getData())))
					.setNegativeButton(android.R.string.cancel, null).show();
		}
	}

	/**
	 * Writes the selected shortcuts to a new file in the public documents folder.
	 */
	private void exportSelected() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// After granting the permission the user has to export again.
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXPORT);
			Toast.makeText(this, StringIds.perm_export_write_sdcard, Toast.LENGTH_SHORT).show();
			return;
		}
		final List<Long> ids = getShortcutList().getSelectedIds();
		// With an empty selection no dialog or task is started.
		if (!ids.isEmpty()) {
			// The dialog is shown before the task starts, so the task can report progress into it.
			final ExportProgressDialog progress = ExportProgressDialog.newInstance(StringIds.dlgExportMessage, new ClearResultCallback(this));
			progress.show(getSupportFragmentManager(), "export");
			// Assigned before execute, so that ExportResultCallback can reach this task through
			// showExportResult.
			exportTask = new ExportShortcutsTask(this, progress, new ExportResultCallback(this));
			exportTask.execute(ShortcutProvider.getBaseUri(), ids);
		}
	}

	static void showExportResult(final ManageShortcutActivity activity) {
		// A null file selects the no-SD-card message; otherwise the file's path is put into the
		// completion message.
		final File file = activity.exportTask.getExportedFile();
		Toast.makeText(activity, file == null ? activity.getString(StringIds.dlgExportUnableToFindSdCard)
				: activity.getString(StringIds.dlgExportComplete, file.getPath()), Toast.LENGTH_LONG).show();
	}

	private ShortcutListFragment getShortcutList() {
		return (ShortcutListFragment) getSupportFragmentManager().findFragmentById(ViewIds.shortcutList);
	}

	/**
	 * Shows the editor for a new shortcut with the given text, or for the stored shortcut.
	 */
	private void openEditor(final String text, final Uri shortcut) {
		final Bundle args = new Bundle();
		// A new shortcut gets the "new" marker and its initial text, which is null when opened
		// from the menu; an existing one gets only its Uri string.
		if (shortcut == null) {
			args.putString("new", "new");
			args.putString("sctxt", text);
		} else {
			args.putString("uriShortcut", shortcut.toString());
		}
		final ShortcutEditorFragment editor = new ShortcutEditorFragment();
		editor.setArguments(args);
		// replace with the tag "editor" keeps at most one editor in the container.
		getSupportFragmentManager().beginTransaction().replace(ViewIds.fragEditShortcut, editor, "editor").commit();
	}

	public void editShortcut(final long id) {
		// For id 42 the Uri is the provider's base Uri with "/42" appended.
		openEditor(null, Uri.withAppendedPath(ShortcutProvider.getBaseUri(), Long.toString(id)));
	}

	/**
	 * Copies the text of the tapped shortcut in clipboard mode, else opens it in the editor.
	 */
	public void openShortcut(final long id) {
		if (clipboardMode) {
			// The value returned by getKey of the loaded shortcut is copied, and the editor is not
			// opened.
			ClipCopy.instance().copyToClipboard(this, ShortcutProvider.loadShortcut(this, id).getKey());
			Toast.makeText(this, StringIds.clipTextCopied, Toast.LENGTH_SHORT).show();
		} else {
			editShortcut(id);
		}
	}

	boolean createShortcut() {
		openEditor(null, null);
		return true;
	}

	/**
	 * Pins all, none or the inverse of the listed shortcuts, which selects them for batch actions.
	 */
	boolean selectShortcut(final ShortcutFilter filter) {
		final List<SearchOptions> shortcuts = getShortcutList().getShortcuts();
		for (final SearchOptions shortcut : shortcuts) {
			// FIRST pins every shortcut and THIRD inverts each pin, while any other filter unpins
			// all; under THIRD a pinned shortcut becomes unpinned.
			shortcut.setPinned(filter == ShortcutFilter.FIRST || (filter == ShortcutFilter.THIRD && !shortcut.isPinned()));
		}
		// The new pin states are written by ApplyChangesTask, and ReloadResultCallback reloads the
		// list once it is done.
		new ApplyChangesTask(getApplicationContext(), getSupportFragmentManager(), shortcuts, new ReloadResultCallback(this)).execute();
		return true;
	}

	/**
	 * Switches the snippets notification on or off.
	 */
	boolean toggleNotification() {
		// The default is false, so the first toggle turns the notification on.
		final boolean show = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("showNotification", false);
		// commit writes synchronously, so the preference is stored before the service gets its
		// start or stop action.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("showNotification", show).commit();
		startService(new Intent(this, getServiceClass()).setAction(show ? "startNotify" : "stopNotify"));
		return true;
	}

	void showMacroSetup(final boolean refresh) {
		// The refresh flag is passed on to ConditionalRefreshCallback.
		SetupShortcutDialog.newInstance(StringIds.setupShortcutMacros, new ConditionalRefreshCallback(this, refresh))
				.show(getSupportFragmentManager(), "macros");
	}

	static void refreshList(final ManageShortcutActivity activity) {
		activity.getShortcutList().refresh();
	}

	/**
	 * Identical to refreshList; both reload the list fragment.
	 */
	static void refreshShortcuts(final ManageShortcutActivity activity) {
		refreshList(activity);
	}

	static void importItems(final ManageShortcutActivity activity, final ImportRequest request) {
		// The dialog's callback ignores its result; the task's ReloadResultCallback reloads the
		// list after the import.
		final ImportProgressDialog progress = ImportProgressDialog.newInstance(StringIds.dlgImportMessage, new IgnoreResultCallback(activity));
		progress.show(activity.getSupportFragmentManager(), "import");
		new ImportShortcutsTask(activity, progress, new ReloadResultCallback(activity)).execute(request);
	}
}
