/*
 * Drives the accessibility service against scripted text fields of another app. Shortcuts are
 * stored through ShortcutProvider, then the service is created and connected by hand. Text-change
 * events whose source is a scripted node are fed to it, and the node applies set-text and
 * set-selection actions to itself, so the assertions read back what the service wrote. Panels the
 * service adds are read from the shadowed window manager. Queued action records are run against a
 * node made root of the active window. Every test calls connect, because tearDown destroys the
 * controller that connect sets.
 */
package com.talrolix.blueduino.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.action.clipboard.SelectAllCopy;
import com.talrolix.blueduino.actionrecord.ActionRecordFactory;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.NewProcess;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AutoTextAccessibilityServiceTest {
	/**
	 * The Robolectric application, used to store shortcuts and to read strings and preferences.
	 */
	private Context context;
	/**
	 * Set only by connect. tearDown destroys it, so a test that skips connect fails in tearDown.
	 */
	private ServiceController<AutoTextAccessibilityService> controller;
	private AutoTextAccessibilityService service;

	@Before
	public void setUp() throws Exception {
		// Runs before the context is read and before any shortcut is stored.
		NewProcess.start();
		context = RuntimeEnvironment.getApplication();
		// the user has let the app draw over other apps
		ShadowSettings.setCanDrawOverlays(true);
	}

	// releases the clipboard monitor, a process-wide singleton, for the tests that follow
	@After
	public void tearDown() {
		controller.destroy();
	}

	/**
	 * Stores one shortcut before connect, so it exists when the service starts. name is the label
	 * typed into the field and text is what replaces it. note is the text a row shows in the
	 * choice list, as the choose test reads "short" from the second row. flags are passed through
	 * as given.
	 */
	private void addShortcut(final String name, final String text, final String note, final int flags) {
		final SearchOptions shortcut = new SearchOptions();
		shortcut.setLabel(name);
		shortcut.setParam(text);
		shortcut.setNote(note);
		shortcut.setFlags(flags);
		ShortcutProvider.insertShortcut(context, shortcut);
	}

	private void connect() {
		// create only runs onCreate, so onServiceConnected is called by hand on the next line to
		// finish the service's setup.
		controller = Robolectric.buildService(AutoTextAccessibilityService.class).create();
		service = controller.get();
		service.onServiceConnected();
	}

	/** Another app's text field, with the cursor at the end; it takes the texts and selections set on it. */
	private static AccessibilityNodeInfo field(final String text) {
		final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
		node.setClassName("android.widget.EditText");
		node.setPackageName("com.example.notes");
		node.setEnabled(true);
		node.setEditable(true);
		node.setBoundsInScreen(new Rect(0, 100, 400, 160));
		node.setText(text);
		// Collapsed cursor at the end of the text: start and end are both 9 for "Hello sig".
		node.setTextSelection(text.length(), text.length());
		// Makes performAction change the node's own text and selection, as a real field would.
		// Every action returns true, including the ones it ignores.
		Shadows.shadowOf(node).setOnPerformActionListener((action, args) -> {
			if (action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
				node.setText(args.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
			} else if (action == AccessibilityNodeInfo.ACTION_SET_SELECTION) {
				node.setTextSelection(args.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT),
						args.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT));
			}
			return true;
		});
		return node;
	}

	private void textChanged(final AccessibilityNodeInfo node) {
		// Sends one event carrying the node's current text, with the node as its source. The
		// looper is then idled so work the service posts runs before the test asserts.
		final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
		event.getText().add(node.getText());
		((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(node);
		service.onAccessibilityEvent(event);
		ShadowLooper.idleMainLooper();
	}

	private ViewGroup panel() {
		final WindowManager windowManager = (WindowManager) service.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		// The first view added through the service's window manager is taken as the panel. With
		// nothing added, get(0) throws.
		return (ViewGroup) ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
	}

	private static boolean shows(final ViewGroup panel, final int id) {
		// findViewById returns null when the panel has no view with this id, so this throws
		// instead of returning false.
		return panel.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void expandsATypedShortcutNameAtOnceAndUndoesIt() {
		addShortcut("sig", "Best regards", "signature", 0x1000);
		connect();
		final AccessibilityNodeInfo node = field("Hello sig");

		textChanged(node);
		assertEquals("Hello Best regards", node.getText().toString());
		// 18 is the length of "Hello Best regards", so the cursor sits right after the inserted
		// text.
		assertEquals(18, node.getTextSelectionStart());

		final ViewGroup panel = panel();
		assertTrue(shows(panel, ViewIds.xsTextUndo));
		// While the undo text shows, a click on the panel restores the typed name.
		panel.performClick();
		assertEquals("Hello sig", node.getText().toString());
	}

	@Test
	public void expandsInAFieldThatHasAViewId() {
		addShortcut("sig", "Best regards", "signature", 0x1000);
		connect();
		final AccessibilityNodeInfo node = field("Hello sig");
		// Same expansion as above; a resource id on the node does not change the result.
		node.setViewIdResourceName("com.example.notes:id/body");

		textChanged(node);
		assertEquals("Hello Best regards", node.getText().toString());
	}

	/**
	 * The app's preferences, where the trial is kept, are instrumented so that they read Robolectric's
	 * clock; so is the key database, whose loadLibrary is then skipped in this test's own sandbox.
	 */
	@Test
	@Config(instrumentedPackages = { "com.talrolix.blueduino.config", "com.talrolix.blueduino.dbo" })
	public void refusesToExpandOnceTheTrialHasRunOut() {
		addShortcut("sig", "Best regards", "signature", 0x1000);
		connect();
		final AccessibilityNodeInfo node = field("Hello sig");
		textChanged(node);
		// The first expansion happens inside the trial.
		assertEquals("Hello Best regards", node.getText().toString());

		// fifteen days later, typed in another field
		ShadowSystemClock.advanceBy(Duration.ofDays(15));
		// The name arrives one letter at a time in fresh fields, as typing after the clock moved
		// would report it.
		textChanged(field("Kind si"));
		final AccessibilityNodeInfo later = field("Kind sig");
		textChanged(later);
		assertEquals("Kind sig", later.getText().toString());
		// The refusal leaves the typed name in the field and shows the license-required string as
		// the latest toast.
		assertEquals(context.getString(StringIds.dlgLicenseRequired), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offersTheMatchesOfANameToChooseFromInAPanelThatKeepsItsPlace() {
		addShortcut("sig", "Best regards", "formal", 0);
		addShortcut("sig", "Cheers", "short", 0);
		connect();
		final AccessibilityNodeInfo node = field("Hello sig");

		textChanged(node);
		// Two shortcuts share the name, so nothing is inserted yet and the panel offers a choice
		// instead.
		assertEquals("Hello sig", node.getText().toString());
		final ViewGroup panel = panel();
		assertTrue(shows(panel, ViewIds.xsTextChoose));
		panel.performClick();
		assertTrue(shows(panel, ViewIds.xsChooseDlg));

		final View handle = panel.findViewById(ViewIds.xsChooseDialogIcon);
		// Dragging the dialog icon to (500, 700) and lifting it stores a panel position, so the
		// saved Y override becomes nonzero.
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 700, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 700, 0));
		assertTrue(AppPreferences.getOverridePosition(context, false).overrideY != 0);

		final ViewGroup list = (ViewGroup) panel.findViewById(ViewIds.xsChooseListview);
		assertEquals(2, list.getChildCount());
		// Row 1 is the second shortcut, shown by its note "short". Clicking it replaces "sig" with
		// "Cheers".
		final TextView second = (TextView) list.getChildAt(1).findViewById(ViewIds.svcit_text);
		assertEquals("short", second.getText().toString());
		second.performClick();
		assertEquals("Hello Cheers", node.getText().toString());
	}

	@Test
	public void runsTheReplacementsQueuedForTheFocusedField() {
		connect();
		final AccessibilityNodeInfo node = field("Meet on [01]");
		// Makes the node the root of the active window, so queued records have a focused field to
		// act on.
		Shadows.shadowOf(service).setRootInActiveWindow(node);

		// Once the looper runs, the field's "[01]" is replaced by the third argument's text.
		ActionRecordFactory.of(context).createRecordNow("[01]", "date", "12/24/2025");
		ShadowLooper.idleMainLooper();
		assertEquals("Meet on 12/24/2025", node.getText().toString());

		// a text action queued by the panel (select all + copy) runs on the field too
		ActionRecordFactory.of(context).createRecordNow(SelectAllCopy.class.getCanonicalName(), "speb", "");
		ShadowLooper.idleMainLooper();
		assertEquals(0, node.getTextSelectionStart());
		assertEquals(node.getText().length(), node.getTextSelectionEnd());
	}

	@Test
	public void leavesTheCursorWhereAQueuedReplacementChangesNothing() {
		connect();
		final AccessibilityNodeInfo node = field("Meet at noon");
		// Cursor moved to 4, inside a text that holds no "[01]", to check that a replacement that
		// matches nothing leaves it there.
		node.setTextSelection(4, 4);
		Shadows.shadowOf(service).setRootInActiveWindow(node);

		ActionRecordFactory.of(context).createRecordNow("[01]", "date", "12/24/2025");
		ShadowLooper.idleMainLooper();
		assertEquals(4, node.getTextSelectionStart());
		assertEquals(4, node.getTextSelectionEnd());
	}

	@Test
	public void keepsOnePanelWindowWhenTheScrollingListIsTurnedOff() {
		addShortcut("sig", "Best regards", "formal", 0);
		addShortcut("sig", "Cheers", "short", 0);
		connect();
		textChanged(field("Hello sig"));

		// With this preference off, a second panel for another matching field must reuse the
		// window instead of adding one.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prefXsScrlMult", false).commit();
		textChanged(field("Bye sig"));

		final WindowManager windowManager = (WindowManager) service.getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		// Exactly one view in the window manager after two panels were requested.
		assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
	}
}
