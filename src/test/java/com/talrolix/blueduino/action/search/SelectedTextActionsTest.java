/*
 * Runs three look-up actions on the word at the cursor and checks the intent each one starts: a
 * web search with the word as its query, and two VIEW intents whose URLs end with the word.
 */
package com.talrolix.blueduino.action.search;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.text.ShortcutRegistry;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Web search, translation and encyclopedia look-up of the word at the cursor. */
@RunWith(RobolectricTestRunner.class)
public class SelectedTextActionsTest {

	/**
	 * Loads the registry and runs the action on "rim caldera" with an empty selection at 7, so the
	 * action has to find the word itself; 7 lies inside "caldera", which spans 4 to 11. Returns
	 * the activity intent the action started.
	 */
	private Intent lookUp(final Class action) {
		final Context context = RuntimeEnvironment.getApplication();
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
		ShortcutRegistry.getInstance().getTextActionByClassName(action.getName())
				.processText(context, "rim caldera", null, new TextRange(7), "", 0, new AtomicInteger());
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void webSearchAsksForTheWord() {
		final Intent intent = lookUp(SearchSelectedAction.class);
		assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
		assertEquals("caldera", intent.getStringExtra(SearchManager.QUERY));
	}

	@Test
	public void translateOpensTheWordInTheKeyboardLanguage() {
		// The registry was loaded for US English, so the target-language segment of the URL is en.
		assertEquals("https://translate.google.de/#auto/en/caldera", lookUp(TranslateSelectedAction.class).getDataString());
	}

	@Test
	public void wikipediaSearchesTheWord() {
		// The word is passed as the search parameter rather than as a page path.
		assertEquals("http://en.wikipedia.org/wiki/Special:Search?search=caldera", lookUp(WikipediaSelectedAction.class).getDataString());
	}
}
