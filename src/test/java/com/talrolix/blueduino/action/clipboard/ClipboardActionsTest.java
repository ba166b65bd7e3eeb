/*
 * Runs the clipboard text actions through ShortcutRegistry, the same class-name lookup the
 * keyboard uses, and checks the clipboard, the returned ProcessResult and the toasts. Copy, cut
 * and paste act at once on the text and range they are given. Select-all-copy and select-expand
 * instead leave work in ActionProvider under "speb", which runQueuedActions replays on a real
 * EditText's InputConnection. The registry is reloaded from the layout database before each test
 * so every lookup finds its handler.
 */
package com.talrolix.blueduino.action.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.talrolix.blueduino.action.ActionProvider;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextActionPerformer;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.text.ShortcutRegistry;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each clipboard action as the keyboard calls it: field text, key, selection range, selected text. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardActionsTest {
	private Context context;
	private ClipboardManager clipboard;

	@Before
	public void loadActions() {
		context = RuntimeEnvironment.getApplication();
		clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Loads the registered actions for US English so the class-name lookups below find their
		// handlers.
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
	}

	/**
	 * Calls an action with the text, a TextRange built from end, start and end, and
	 * text.substring(start, end) as the selected text. For example, ("hello world", 6, 11) passes
	 * "world" as the selection.
	 */
	private ProcessResult run(final Class action, final String text, final int start, final int end) {
		final TextActionHandler handler = ShortcutRegistry.getInstance().getTextActionByClassName(action.getName());
		return handler.processText(context, text, null, new TextRange(end, start, end),
				text.substring(start, end), 0, new AtomicInteger());
	}

	/**
	 * Reads the first item of the primary clip as text; this only works after something has been
	 * put on the clipboard.
	 */
	private String clip() {
		return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
	}

	@Test
	public void copyPutsTheSelectionOnTheClipboard() {
		// Copy reports isCopied, places the selection on the clipboard and shows a toast.
		assertTrue(run(ClipCopy.class, "hello world", 6, 11).isCopied());
		assertEquals("world", clip());
		assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cutCopiesAndEmptiesTheSelection() {
		// Cut returns empty text for the selection and puts the removed part, "hello", on the
		// clipboard.
		assertEquals("", run(ClipCut.class, "hello world", 0, 5).getText());
		assertEquals("hello", clip());
	}

	@Test
	public void pasteGivesTheClipboardText() {
		clipboard.setPrimaryClip(ClipData.newPlainText("t", "pasted"));
		// With an empty range at position 5, paste returns the clipboard text as the replacement.
		assertEquals("pasted", run(ClipPaste.class, "hello", 5, 5).getText());
	}

	/** Runs the queued "speb" records as the keyboard does when the action queue changes. */
	private EditText runQueuedActions(final String text, final int cursor) {
		// Builds a field that holds text with the cursor at cursor, plus the input connection that
		// queued actions edit.
		final EditText field = new EditText(context);
		field.setText(text);
		field.setSelection(cursor);
		final InputConnection connection = field.onCreateInputConnection(new EditorInfo());
		// queued actions are no replacement rules
		assertTrue(ActionProvider.getItems(context).isEmpty());
		// Each queued "speb" record is named after the action class that queued it, and that
		// action then performs the record on the connection.
		for (final Profile record : ActionProvider.getItems(context, "speb")) {
			((TextActionPerformer) ShortcutRegistry.getInstance().getTextActionByClassName(record.getName()))
					.performAction(context, record, connection);
		}
		return field;
	}

	@Test
	public void selectAllCopyRunsAsAQueuedAction() {
		// SelectAllCopy finishes its processing step at once and leaves the actual selecting and
		// copying in the queue.
		assertTrue(run(SelectAllCopy.class, "hello world", 2, 2).isFinished());
		final EditText field = runQueuedActions("hello world", 2);
		assertEquals("hello world", clip());
		// All 11 characters end up selected, from 0 to 11.
		assertEquals(0, field.getSelectionStart());
		assertEquals(11, field.getSelectionEnd());
	}

	@Test
	public void selectExpandWidensTheCursorToItsWord() {
		// Cursor 7 lies inside "big", which spans 6 to 9, so the widened selection is exactly that
		// word.
		assertTrue(run(SelectExpand.class, "hello big world", 7, 7).isFinished());
		final EditText field = runQueuedActions("hello big world", 7);
		assertEquals("big", field.getText().subSequence(field.getSelectionStart(), field.getSelectionEnd()).toString());
		// an empty field has no word to widen to
		run(SelectExpand.class, "", 0, 0);
		// After replaying on the empty field, the selection ends at 0.
		assertEquals(0, runQueuedActions("", 0).getSelectionEnd());
	}
}
