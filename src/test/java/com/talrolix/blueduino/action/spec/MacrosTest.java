/*
 * Exercises the [Name:arg] macros through TextProcessor and the text converters through direct
 * handler lookup, after reloading the registry from the layout database before every test. Date
 * and time results are compared against formats computed at test time in the default locale. It
 * also checks which key combination MacroTime is bound to and how Text2Morse appears in lists of
 * actions.
 */
package com.talrolix.blueduino.action.spec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.text.TextProcessor;
import com.talrolix.blueduino.ui.item.DisplayInfo;
import com.talrolix.blueduino.ui.item.DisplayInfoFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The [Name:arg] macros and the text converters, each found through the shortcut registry. */
@RunWith(RobolectricTestRunner.class)
public class MacrosTest {
	private Context context;
	private TextProcessor processor;

	@Before
	public void loadActions() {
		context = RuntimeEnvironment.getApplication();
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
		processor = new TextProcessor(KeyLayoutDatabase.getInstance(context), ShortcutRegistry.getInstance());
	}

	private String expand(final String text) {
		// Expands the macros in text with an empty range at 0 and returns the resulting text.
		return processor.processText(context, text, "", new TextRange(0), "").getText();
	}

	private static String now(final String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	@Test
	public void macroDateTakesAStyleAPatternOrNothing() {
		final String shortDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date());
		// The argument short picks DateFormat.SHORT, a pattern such as yyyy is used as given, no
		// argument gives yyyy-MM-dd, and an unknown name is left as written.
		assertEquals("on " + now("yyyy") + ", " + shortDate + ", " + now("yyyy-MM-dd") + " [Unknown:x]",
				expand("on [MacroDate:yyyy], [MacroDate:short], [MacroDate] [Unknown:x]"));
	}

	@Test
	public void macroTimePrintsATimeUnderItsOwnKey() {
		// only the first colon splits name and argument
		assertTrue(expand("[MacroTime:HH:mm] [MacroTime]").matches("\\d\\d:\\d\\d \\d\\d:\\d\\d"));
		// MacroTime is bound to Shift+Alt+T as the only shortcut on that combination; its summary
		// names the class and its note is macroTime.
		final List<SearchOptions> shortcuts = ShortcutRegistry.getInstance()
				.findShortcuts(KeyEvent.KEYCODE_T, KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_ON);
		assertEquals(1, shortcuts.size());
		assertEquals(MacroTime.class.getName(), shortcuts.get(0).getSummary());
		assertEquals("macroTime", shortcuts.get(0).getNote());
	}

	private String convert(final Class action, final String text) {
		// Runs a converter with the whole text selected, from 0 to its length, and returns its
		// output.
		return ShortcutRegistry.getInstance().getTextActionByClassName(action.getName())
				.processText(context, text, null, new TextRange(0, 0, text.length()), text, 0, new AtomicInteger()).getText();
	}

	@Test
	public void text2MorseCoversTheWholeTable() {
		// Each letter and digit becomes its code preceded by a space, and characters outside the
		// table, such as !, are kept as they are.
		assertEquals(" .- -... -.-. -.. . ..-. --. .... .. .--- -.- .-.. -- -. --- .--. --.- .-. ... - ..- ...- .-- -..- -.-- --.."
				+ " ----- .---- ..--- ...-- ....- ..... -.... --... ---.. ----.!",
				convert(Text2Morse.class, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!"));
		// as the lists of actions show it
		final DisplayInfo shown = DisplayInfoFactory.buildDisplayInfo(context, Text2Morse.getDefaultShortcut());
		// DisplayInfoFactory builds the title and the description from the action's default
		// shortcut.
		assertEquals("Morse code", shown.getTitle());
		assertEquals("Write the selected text, or the whole text, in Morse code", shown.getDescription());
	}

	@Test
	public void textExchangeFlipsTheSelection() {
		// The output runs back to front: the input's first character, H, comes last.
		assertEquals("\u0259n o\u0285\u0285\u0250H", convert(TextExchange.class, "Hallo \u00fc"));
	}
}
