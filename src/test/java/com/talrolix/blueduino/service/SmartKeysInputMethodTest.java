/*
 * Runs the demo keyboard service against a real EditText in a focused activity window.
 * startKeyboard creates the service, attaches the editor's InputConnection through the InputMethod
 * interface, and adds the input view to a window so its keys are laid out with screen positions.
 * Helpers tap soft keys by their visible text, send hardware key events with scan codes, poll for
 * candidates computed off the main thread, and store shortcuts, words and queued records through
 * the app's providers and databases. The tests check the editor's text, the candidate strip tagged
 * "candy", the shortcut popup, dialogs or started activities. stopKeyboard destroys the service
 * after each test.
 */
package com.talrolix.blueduino.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.action.ActionProvider;
import com.talrolix.blueduino.action.GuiFragmentActivity;
import com.talrolix.blueduino.action.TextInsert;
import com.talrolix.blueduino.clipboard.ClipboardProvider;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.NewProcess;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.SpellfixDatabase;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.dbo.schema.FrequencyTable;
import com.talrolix.blueduino.demo.SmartkeysInputDemo;
import com.talrolix.blueduino.predict.Predictor;
import com.talrolix.blueduino.predict.WordFilter;
import com.talrolix.blueduino.suggestion.Suggestion;
import com.talrolix.blueduino.ui.Key;
import com.talrolix.blueduino.ui.KeyView;
import com.talrolix.ui.MatchingViewProcessorFactory;
import com.talrolix.ui.SuggestionPopup;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The keyboard as the system runs it: the service created, an editor in a focused window attached
 * through its InputConnection, and the input view in a window of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartKeysInputMethodTest {

	private ServiceController<SmartkeysInputDemo> service;
	private SmartkeysInputDemo ime;
	/**
	 * The service's InputMethod interface. Each startInput call on it hands over a fresh
	 * connection to the editor.
	 */
	private InputMethod method;
	/**
	 * Plain EditText hosted in a Robolectric activity; its text is what the tests assert.
	 */
	private EditText editor;
	/**
	 * The input view. Every tap is dispatched to it at coordinates relative to its own screen
	 * position.
	 */
	private KeyView keys;

	@Before
	public void startKeyboard() throws Exception {
		// Runs before the provider is acquired and before the service is created.
		NewProcess.start();
		// the app's process starts its providers, and the word provider sets the suggestion URIs
		RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.talrolix.blueduino.demo.frequency").release();
		// keys in one of the fonts that come with the app
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("prefKeyFont", "noto_serif").commit();
		// The font preference is committed before create, so the keys are built with it.
		// typesOnTheSoftKeys then checks that the q key has a typeface.
		service = Robolectric.buildService(SmartkeysInputDemo.class).create();
		ime = service.get();
		// A plain activity hosts the editor. Window focus plus requestFocus make the editor the
		// focused view whose connection is used.
		ActivityController<Activity> app = Robolectric.buildActivity(Activity.class).setup();
		editor = new EditText(app.get());
		app.get().setContentView(editor);
		app.windowFocusChanged(true);
		editor.requestFocus();
		method = ime.onCreateInputMethodInterface();
		// Input starts before the input view is created, with a multi-line text type.
		startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		keys = (KeyView) ime.onCreateInputView();
		((WindowManager) ime.getSystemService(Context.WINDOW_SERVICE)).addView(keys, new WindowManager.LayoutParams());
		// The input view was added to a window, and idling lets it lay out, which touch needs for
		// key positions.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void stopKeyboard() {
		service.destroy();
	}

	private void startInput(int inputType) {
		// The EditorInfo is filled in by onCreateInputConnection before the method sees it.
		EditorInfo info = new EditorInfo();
		editor.setInputType(inputType);
		// Moves the cursor to the end, so any text set before a restart is typed after.
		editor.setSelection(editor.length());
		// Tests call this again to switch field types; each call starts a new input session on the
		// same editor.
		method.startInput(editor.onCreateInputConnection(info), info);
		ShadowLooper.idleMainLooper();
	}

	private static View find(View view, String text) {
		// Depth-first search that returns the first visible TextView whose text equals the given
		// one. Visibility is checked only on the match, so a visible key inside a hidden group is
		// still found.
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))
				&& view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no visible text view in the tree shows this text.
		return null;
	}

	private void touch(View key, int action) {
		int[] at = new int[2], origin = new int[2];
		key.getLocationOnScreen(at);
		keys.getLocationOnScreen(origin);
		long now = SystemClock.uptimeMillis();
		// The event goes to keys, not to the key, so the point is the key's centre relative to
		// keys. For a key at screen x 100 and width 40, with keys at x 0, x is 120.
		keys.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] - origin[0] + key.getWidth() / 2f,
				at[1] - origin[1] + key.getHeight() / 2f, 0));
	}

	/** Taps the keys showing these texts; "shift" is the shift key. */
	private void type(String... texts) {
		for (String text : texts) {
			// Shift is looked up by id. Other keys are looked up by exact visible text in the
			// current layout, so a key not shown there is null and touch throws.
			View key = "shift".equals(text) ? keys.findViewById(ViewIds.keyShift) : find(keys.getCurrentLayout(), text);
			touch(key, MotionEvent.ACTION_DOWN);
			touch(key, MotionEvent.ACTION_UP);
			// Idled after every tap, so shift states and page switches are in place before the
			// next key is looked up.
			ShadowLooper.idleMainLooper();
		}
	}

	/** A key of a hardware keyboard, by key code, scan code and meta state. */
	private boolean press(int keyCode, int scanCode, int meta) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp and a repeat count of zero. Only the down's handled flag
		// is returned.
		boolean down = ime.onKeyDown(keyCode, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, meta, 0, scanCode));
		ime.onKeyUp(keyCode, new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, meta, 0, scanCode));
		ShadowLooper.idleMainLooper();
		return down;
	}

	/** Waits for the suggestion query on the engine's thread and shows its result. */
	private View candidate(String text) throws InterruptedException {
		// Polls up to 100 times, 50 ms apart, idling the main looper each round so results posted
		// from the engine's thread reach the strip. Returns null if the text never appears.
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			View found = find(keys.getCurrentLayout().findViewWithTag("candy"), text);
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** The list of the shortcut popup, in its window. */
	private static ListView popupRows() {
		// The popup lives in a window of its own, so every root view known to the process-wide
		// window manager is searched for the suggestion list.
		for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
			View rows = WindowManagerGlobal.getInstance().getRootView(name).findViewById(ViewIds.listSuggestions);
			if (rows != null) {
				return (ListView) rows;
			}
		}
		// Null when no root view holds the list, for example when no popup is open.
		return null;
	}

	private static SearchOptions shortcut(String name, String text) {
		SearchOptions shortcut = new SearchOptions();
		shortcut.setLabel(name);
		shortcut.setParam(text);
		ShortcutProvider.insertShortcut(RuntimeEnvironment.getApplication(), shortcut);
		// Idled so work posted by the insert runs before the test goes on.
		ShadowLooper.idleMainLooper();
		return shortcut;
	}

	@Test
	public void typesOnTheSoftKeys() {
		type("h", "i", "space", "Del", "Enter");

		// Del removed the space after "hi", and Enter added a line break.
		assertEquals("hi\n", editor.getText().toString());
		// The q key got a typeface from the font set in startKeyboard.
		assertNotNull(((TextView) find(keys.getCurrentLayout(), "q")).getTypeface());
	}

	@Test
	public void shiftsOnceLocksCapsAndCapitalisesAfterAFullStop() {
		// Shift makes H capital once; after ". " the W key shows capitalised without shift; two
		// shifts lock caps for O and K; a third shift releases it, so a stays lowercase and the
		// text is "Hi. WOKa".
		type("shift", "H", "i", ".", "space", "W", "shift", "shift", "O", "K", "shift", "a");

		assertEquals("Hi. WOKa", editor.getText().toString());
	}

	@Test
	public void switchesToTheSymbolPagesAndTheNumberKeys() {
		// The key labelled 1/4 adds no text, and ABC returns to the letter keys. A number field is
		// then started and 4 and 2 are typed after "1!a ".
		type("?123", "1", "1/4", "!", "ABC", "a", "space");
		startInput(InputType.TYPE_CLASS_NUMBER);
		type("4", "2");

		assertEquals("1!a 42", editor.getText().toString());
	}

	@Test
	public void repeatsDeleteWhileItIsHeld() {
		type("a", "b", "c", "d");
		View delete = find(keys.getCurrentLayout(), "Del");
		touch(delete, MotionEvent.ACTION_DOWN);
		// Held for 800 ms of looper time, then released and idled again. In all, two of the four
		// letters are deleted.
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		touch(delete, MotionEvent.ACTION_UP);
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

		assertEquals("ab", editor.getText().toString());
	}

	@Test
	public void suggestsWordsAndCommitsThePickedOne() throws InterruptedException {
		ContentValues word = new ContentValues();
		word.put(FrequencyTable.wordColumn, "hello");
		word.put(FrequencyTable.frequencyColumn, 5);
		word.put(FrequencyTable.localeColumn, "en");
		// Inserted straight into the word database with frequency 5 and locale "en".
		new SpellfixDatabase(ime).getWritableDatabase().insert(FrequencyTable.tableName, null, word);

		type("h", "e");
		candidate("hello").performClick();

		// The picked word replaces the typed "he" and is followed by a space.
		assertEquals("hello ", editor.getText().toString());
	}

	@Test
	public void suggestsTheNextSyllableOfAWord() throws InterruptedException {
		type("s", "t", "a", "t", "i");

		// No word is stored in this test; "tion" must still appear as a candidate after "stati".
		assertNotNull(candidate("tion"));
	}

	@Test
	public void deletesALongPressedCandidateAfterConfirmation() throws InterruptedException {
		ContentValues word = new ContentValues();
		word.put(FrequencyTable.wordColumn, "planet");
		word.put(FrequencyTable.localeColumn, "en");
		SpellfixDatabase words = new SpellfixDatabase(ime);
		words.getWritableDatabase().insert(FrequencyTable.tableName, null, word);

		type("p", "l");
		// A long press asks for confirmation, and the positive button of the latest dialog
		// confirms.
		candidate("planet").performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		// The candidate leaves the strip, and its row leaves the database.
		assertNull(find(keys.getCurrentLayout().findViewWithTag("candy"), "planet"));
		Cursor left = words.getReadableDatabase().query(FrequencyTable.tableName, null, FrequencyTable.wordColumn + "=?",
				new String[] { "planet" }, null, null, null);
		assertEquals(0, left.getCount());
		left.close();
	}

	@Test
	public void remapsHardwareKeysByTheChosenKeyLayout() {
		// With key layout "DE_de", the three presses below must give "zY@".
		PreferenceManager.getDefaultSharedPreferences(ime).edit().putString("kl", "DE_de").commit();

		// The first press must be reported as handled.
		assertTrue(press(KeyEvent.KEYCODE_Y, 0x15, 0));
		press(KeyEvent.KEYCODE_Z, 0x2c, KeyEvent.META_SHIFT_ON);
		press(KeyEvent.KEYCODE_Q, 0x10, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_RIGHT_ON);

		// Y gave z, shifted Z gave Y, and Q with right Alt gave @.
		assertEquals("zY@", editor.getText().toString());
	}

	@Test
	public void aTypedShortcutNameOpensThePopupAndThePickReplacesIt() {
		shortcut("sig", "Best regards");

		// Typed on a hardware keyboard; the three letters spell the stored name, which opens the
		// popup.
		press(KeyEvent.KEYCODE_S, 0x1f, 0);
		press(KeyEvent.KEYCODE_I, 0x17, 0);
		press(KeyEvent.KEYCODE_G, 0x22, 0);
		assertTrue(SuggestionPopup.getInstance().isShowing());
		// The 1 key picks the first row and replaces the typed name.
		press(KeyEvent.KEYCODE_1, 0x02, 0);

		assertFalse(SuggestionPopup.getInstance().isShowing());
		assertEquals("Best regards", editor.getText().toString());
		// the inserted text stays when typing goes on
		press(KeyEvent.KEYCODE_PERIOD, 0x34, 0);
		// A key typed after the pick is appended to the inserted text.
		assertEquals("Best regards.", editor.getText().toString());

		// a new field starts a new name; a touched row is inserted and closes the popup
		editor.setText("");
		// A new input session after clearing the field, so the earlier name is not continued.
		startInput(InputType.TYPE_CLASS_TEXT);
		press(KeyEvent.KEYCODE_S, 0x1f, 0);
		press(KeyEvent.KEYCODE_I, 0x17, 0);
		press(KeyEvent.KEYCODE_G, 0x22, 0);
		// Clicks row 0 of the popup's list, as a touch on it would.
		popupRows().performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		assertFalse(SuggestionPopup.getInstance().isShowing());
		assertEquals("Best regards", editor.getText().toString());
	}

	@Test
	public void aKeyCombinationCommitsItsShortcutDirectly() {
		SearchOptions hotkey = new SearchOptions();
		hotkey.setLabel("addr");
		hotkey.setParam("Main Street 1");
		hotkey.setKeyCode(KeyEvent.KEYCODE_K);
		hotkey.setMetaState(KeyEvent.META_CTRL_ON);
		ShortcutProvider.insertShortcut(ime, hotkey);
		ShadowLooper.idleMainLooper();

		// Ctrl with the left-Ctrl bit plus K must match a shortcut stored with META_CTRL_ON alone,
		// and the press is reported as handled.
		assertTrue(press(KeyEvent.KEYCODE_K, 0x25, KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON));

		assertFalse(SuggestionPopup.getInstance().isShowing());
		// The text is committed directly, without opening the popup.
		assertEquals("Main Street 1", editor.getText().toString());
		press(KeyEvent.KEYCODE_PERIOD, 0x34, 0);
		assertEquals("Main Street 1.", editor.getText().toString());

		// the date picker's combination opens the picker, which inserts the date itself
		assertTrue(press(KeyEvent.KEYCODE_D, 0x20, KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON));
		// The picker runs in GuiFragmentActivity, read from the next started activity.
		assertEquals(GuiFragmentActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void textActionsOfKeyCombinationsChangeTheSelectionOrTheWholeText() {
		editor.setText("good ");
		editor.setSelection(5);
		// Plain d, a and y land after "good " at offsets 5 to 7.
		press(KeyEvent.KEYCODE_D, 0x20, 0);
		press(KeyEvent.KEYCODE_A, 0x1e, 0);
		press(KeyEvent.KEYCODE_Y, 0x15, 0);
		// flip text on the selection, though shortcut characters were typed before it
		editor.setSelection(5, 8);
		assertTrue(press(KeyEvent.KEYCODE_U, 0x16, KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON));
		assertEquals("good \u028e\u0250p", editor.getText().toString());
		// A soft space after the flip is appended without replacing the flipped text.
		type("space");
		assertEquals("good \u028e\u0250p ", editor.getText().toString());

		// Morse code of the whole text when nothing is selected
		editor.setText("so");
		editor.setSelection(2);
		press(KeyEvent.KEYCODE_M, 0x32, KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
		// trim tolerates spacing around the result.
		assertEquals("... ---", editor.getText().toString().trim());

		// paste with an empty clipboard inserts nothing
		editor.setText("abc ");
		editor.setSelection(4);
		// No clip was set in this test before Ctrl+V.
		press(KeyEvent.KEYCODE_V, 0x2f, KeyEvent.META_CTRL_ON);
		assertEquals("abc ", editor.getText().toString());
	}

	/** Queues an action record (extra "speb") or a replacement rule (extra "r"). */
	private void queue(String name, String description, String extra) {
		// The name is the text to find or the action class, and the description is its replacement
		// or argument, as the two tests below use them.
		Profile record = new Profile();
		record.setName(name);
		record.setDescription(description);
		record.setExtra(extra);
		ActionProvider.insertItem(ime, record);
	}

	@Test
	public void appliesQueuedActionRecordsAndReplacements() {
		editor.setText("teh cat");
		queue("teh", "the", "r");
		// The queued replacement runs when input starts. "teh" becomes "the", and the cursor stays
		// at the end, 7.
		startInput(InputType.TYPE_CLASS_TEXT);

		assertEquals("the cat", editor.getText().toString());
		assertEquals(7, editor.getSelectionStart());

		queue(TextInsert.class.getCanonicalName(), "!", "speb");
		// A record queued while input is active runs without a new startInput.
		ShadowLooper.idleMainLooper();

		// TextInsert added its "!" at the cursor, which sat at the end.
		assertEquals("the cat!", editor.getText().toString());
	}

	@Test
	public void leavesTheCursorWhereAQueuedReplacementChangesNothing() {
		editor.setText("a cat");
		queue("teh", "the", "r");
		EditorInfo info = new EditorInfo();
		// Cursor at 1, and input is started directly, so the startInput helper's move to the end
		// is skipped.
		editor.setSelection(1);
		method.startInput(editor.onCreateInputConnection(info), info);
		ShadowLooper.idleMainLooper();

		assertEquals("a cat", editor.getText().toString());
		// "a cat" holds no "teh", so both the text and the cursor at 1 stay.
		assertEquals(1, editor.getSelectionStart());
	}

	@Test
	public void showsTheCandidatesInMessageFieldsButNotInPasswordFields() {
		startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
		// A long-message field shows the candidate strip.
		assertEquals(View.VISIBLE, keys.getCurrentLayout().findViewWithTag("candy").getVisibility());

		startInput(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
		// A web password field makes the strip INVISIBLE, so it still takes its space.
		assertEquals(View.INVISIBLE, keys.getCurrentLayout().findViewWithTag("candy").getVisibility());
	}

	@Test
	public void theBlueTabListsAndInsertsShortcutsAndOpensTheScreens() {
		shortcut("hat", "Panama hat");
		shortcut("zoo", "City zoo");
		// Tab on the symbol page opens the blue tab layout.
		type("?123", "Tab");
		View blue = keys.getCurrentLayout();
		ListView list = (ListView) blue.findViewById(android.R.id.list);
		// The clipboard filter's cursor is captured, and switching to the blueCsvFilterAH filter
		// must close it.
		blue.findViewById(ViewIds.blueCsvClipboard).performClick();
		Cursor clips = ((android.widget.CursorAdapter) list.getAdapter()).getCursor();
		blue.findViewById(ViewIds.blueCsvFilterAH).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(clips.isClosed());

		Map<String, View> rows = new HashMap<String, View>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Rows are built from the adapter and keyed by their shortcut name.
			rows.put(((TextView) row.findViewById(ViewIds.vgBlueLiShortcutName)).getText().toString(), row);
		}
		// This filter leaves zoo out and keeps hat.
		assertFalse(rows.containsKey("zoo"));
		rows.get("hat").performClick();
		// Clicking a row inserts its text followed by a space.
		assertEquals("Panama hat ", editor.getText().toString());

		// Each screen button starts its activity, read in turn from the next started activity.
		blue.findViewById(ViewIds.keyManageShortcuts).performClick();
		assertEquals("com.talrolix.blueduino.demo.BlueduinoDemoActivity", Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		blue.findViewById(ViewIds.keySettings).performClick();
		assertEquals("com.talrolix.blueduino.ui.prefs.Settings", Shadows.shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		blue.findViewById(ViewIds.keyBackToKeys).performClick();
		// Back to keys restores a layout that has keyline1.
		assertNotNull(keys.getCurrentLayout().findViewById(ViewIds.keyline1));
	}

	@Test
	public void aBlueTabRowViewThatHidItsIconShowsTheIconOfTheActionBoundToItNext() {
		long hat = shortcut("hat", "Panama hat").getId();
		SearchOptions flip = new SearchOptions();
		flip.setLabel("flip");
		flip.setAction("com.talrolix.blueduino.action.spec.TextExchange");
		flip.setNote("actFliptext");
		ShortcutProvider.insertShortcut(ime, flip);
		type("?123", "Tab");
		keys.getCurrentLayout().findViewById(ViewIds.blueCsvFilterAH).performClick();

		ListView list = (ListView) keys.getCurrentLayout().findViewById(android.R.id.list);
		int hatAt = 0, flipAt = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Finds each shortcut's position by adapter id. An id that is not found leaves
			// position 0.
			hatAt = list.getAdapter().getItemId(i) == hat ? i : hatAt;
			flipAt = list.getAdapter().getItemId(i) == flip.getId() ? i : flipAt;
		}
		// The flip row is built by reusing the hat row's view, so the icon visibility set for hat
		// must be set again for the action row.
		View row = list.getAdapter().getView(flipAt, list.getAdapter().getView(hatAt, null, list), list);
		assertEquals(View.VISIBLE, row.findViewById(ViewIds.vgBlueLiIcon).getVisibility());
	}

	@Test
	public void keepsCopiedTextInTheClipboardHistory() {
		((ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "copied words"));
		// The keyboard watches the clipboard; idling lets it store the clip.
		ShadowLooper.idleMainLooper();

		Cursor clips = ime.getContentResolver().query(ClipboardProvider.getContentUri(), null, null, null, null);
		boolean kept = false;
		while (clips.moveToNext()) {
			// Any column may hold the text, so every column of every row is checked.
			for (int i = 0; i < clips.getColumnCount(); i++) {
				kept |= "copied words".equals(clips.getString(i));
			}
		}
		clips.close();
		assertTrue(kept);
	}

	@Test
	public void keepsEachItemOfACopiedClip() {
		ClipData clip = ClipData.newPlainText("", "first words");
		clip.addItem(new ClipData.Item("second words"));
		((ClipboardManager) ime.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
		ShadowLooper.idleMainLooper();

		// Only the text column is read, one line per row. Both items of one clip must appear.
		Cursor clips = ime.getContentResolver().query(ClipboardProvider.getContentUri(), new String[] { ItemTable.textColumn }, null, null, null);
		StringBuilder kept = new StringBuilder();
		while (clips.moveToNext()) {
			kept.append(clips.getString(0)).append('\n');
		}
		clips.close();
		assertTrue(kept.indexOf("first words\n") >= 0 && kept.indexOf("second words\n") >= 0);
	}

	/** Words of the English word list, each used once. */
	private void words(String... words) {
		// Opens one SpellfixDatabase and inserts a row per word with locale "en" and no frequency.
		SpellfixDatabase database = new SpellfixDatabase(ime);
		for (String text : words) {
			ContentValues word = new ContentValues();
			word.put(FrequencyTable.wordColumn, text);
			word.put(FrequencyTable.localeColumn, "en");
			database.getWritableDatabase().insert(FrequencyTable.tableName, null, word);
		}
	}

	/** The text of the first candidate key, once a query has shown the expected one there. */
	private String firstCandidate(String expected) throws InterruptedException {
		String first = null;
		// Waits up to 100 rounds of 50 ms until the strip's first child shows the expected text.
		// It returns whatever it last read, so a failing assertion shows the actual first
		// candidate.
		for (int i = 0; i < 100 && !expected.equals(first); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			first = String.valueOf(((TextView) ((ViewGroup) keys.getCurrentLayout().findViewWithTag("candy")).getChildAt(0)).getText());
		}
		return first;
	}

	@Test
	public void ranksTheTypedWordBeforeItsLongerCompletions() throws InterruptedException {
		words("car", "cart", "carts", "carton", "cartel", "cartoon", "carters", "cartridge", "cartwheel", "cartoonist");

		type("c", "a", "r", "t");

		// Each word was stored once with no frequency, and the typed "cart" must still come before
		// its eight longer completions.
		assertEquals("cart", firstCandidate("cart"));
	}

	@Test
	public void keepsTheSuggestionsAcrossALayoutChangeAndTheirTintWhilePressed() throws InterruptedException {
		words("hello");
		type("h", "e");
		View hello = candidate("hello");
		long now = SystemClock.uptimeMillis();
		// A press at (5, 5) in the candidate's own coordinates. 200 ms idled without a release
		// keeps it pressed.
		hello.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(hello.isPressed());
		// The pressed tint is a color filter on the background.
		assertNotNull(hello.getBackground().getColorFilter());

		type("?123");
		// After switching to the symbol page, the strip still shows hello.
		assertNotNull(find(keys.getCurrentLayout().findViewWithTag("candy"), "hello"));
	}

	/** Candidates by their texts. */
	private static Set<String> labels(WordFilter filter) {
		Set<String> labels = new HashSet<String>();
		for (Object candidate : filter.getCandidates()) {
			// Candidates come back as Objects and are cast to Suggestion to read their labels.
			labels.add(((Suggestion) candidate).getLabel());
		}
		return labels;
	}

	@Test
	public void theWordFilterUndoesOneTypedCharacterAtATime() {
		// An index for the prefix "he" over six words. Each newFilter below starts fresh from it.
		Predictor index = new Predictor("he");
		for (String word : new String[] { "hex", "help", "helm", "herm", "helloworld", "helloworxd" }) {
			index.addInput(new Suggestion(word, word, 0));
		}
		// a character typed and deleted leaves no trace in the next one
		WordFilter filter = index.newFilter();
		filter.typeChar('l');
		filter.undo();
		filter.typeChar('x');
		// After undoing l, x matches only hex, so the l left no trace.
		assertEquals(Collections.singleton("hex"), labels(filter));

		// a character of no key, deleted again
		filter = index.newFilter();
		filter.typeChar('l');
		// '1' matches no word. Undoing it returns to the state after l, so m gives helm.
		filter.typeChar('1');
		filter.undo();
		filter.typeChar('m');
		assertEquals(Collections.singleton("helm"), labels(filter));

		// the eighth character after the prefix, deleted again
		filter = index.newFilter();
		for (char c : "lloworld".toCharArray()) {
			filter.typeChar(c);
		}
		filter.undo();
		assertEquals(Collections.singleton("helloworld"), labels(filter));
	}

	@Test
	public void aViewWalkSkipsAMissingGroup() {
		// Walking a null group must not throw; the test asserts nothing beyond that.
		MatchingViewProcessorFactory.create(Key.class, view -> { }, (ViewGroup) null).processDescendants();
	}
}
