/*
 * Checks the app's frequency provider, which merges three sources into one suggestion cursor:
 * words learned in its own database, shortcut presets, and the platform user dictionary. The
 * nested provider puts a words table in memory under the user dictionary authority. setUp
 * registers it, resets the app's static state and starts the app's provider so that its query URIs
 * are set. learn writes rows straight into the frequency table, and suggest reads a query's rows
 * as sorted strings. The tests cover prefix and language matching, syllable completion, deleting
 * by id, and cancelling one query without stopping the next.
 */
package com.talrolix.blueduino.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.CancellationSignal;
import android.provider.UserDictionary;

import com.common.db.DatabaseHelper;
import com.talrolix.blueduino.dbo.NamedItem;
import com.talrolix.blueduino.dbo.NewProcess;
import com.talrolix.blueduino.dbo.schema.FrequencyTable;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrequencyProviderTest {

	/** The platform's user dictionary, which Robolectric lacks: its words table in memory. */
	public static final class UserDictionaryProvider extends ContentProvider {
		/**
		 * Created in onCreate and kept for as long as this provider instance lives; every method
		 * below uses it.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null path gives a database that lives only in memory, so each test starts with an
			// empty words table.
			db = SQLiteDatabase.create(null);
			// The columns are those UserDictionary.Words.addWord writes, so the platform helper
			// can insert here unchanged.
			db.execSQL("create table words (_id integer primary key, word text, frequency integer, locale text, appid integer, shortcut text)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The URI is not looked at: every query runs against the words table with the caller's
			// projection, selection and order.
			return db.query("words", projection, selection, args, null, null, sortOrder);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The row id from the insert is appended to the given URI; a failed insert gives -1 as
			// that id.
			return ContentUris.withAppendedId(uri, db.insert("words", null, values));
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations do nothing and report no type or no changed rows.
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

	private Context context;
	private ContentResolver resolver;

	@Before
	public void setUp() throws Exception {
		NewProcess.start();
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		// Must happen before any UserDictionary call, so that the resolver finds this provider
		// under the platform authority.
		Robolectric.setupContentProvider(UserDictionaryProvider.class, UserDictionary.AUTHORITY);
		// a process starts its providers, and the app's one sets the URIs of the suggestion queries
		resolver.acquireContentProviderClient("com.talrolix.blueduino.demo.frequency").release();
	}

	/**
	 * Stores the word as the name, the language as the description and 10 as the priority, and
	 * returns the new row id, which the test later deletes by.
	 */
	private static long learn(final org.sqlite.database.sqlite.SQLiteDatabase db, final String word, final String language) {
		final NamedItem item = new NamedItem();
		item.setName(word);
		item.setDescription(language);
		item.setPriority(10);
		return db.insert(FrequencyTable.tableName, null, FrequencyTable.toContentValues(new ContentValues(), item));
	}

	/** Words of a suggestion query, each row read as the suggestion engine reads it, all seven columns. */
	private String suggest(final String uri) {
		final Set<String> words = new TreeSet<String>();
		// The appended path is language and prefix, for example "en/as".
		final Cursor cursor = resolver.query(Uri.withAppendedPath(FrequencyProvider.getQueryUri(), uri), null, null, null, null);
		while (cursor.moveToNext()) {
			// Each row becomes word:type:column-6; the TreeSet sorts these strings and drops
			// duplicates, so the result does not depend on the provider's row order.
			words.add(cursor.getString(1) + ":" + cursor.getInt(5) + ":" + cursor.getInt(6));
		}
		cursor.close();
		return words.toString();
	}

	@Test
	public void mergesLearnedWordsShortcutsAndUserWordsAndForgetsADeletedWord() {
		// words learned in an earlier process
		final org.sqlite.database.sqlite.SQLiteDatabase words = new DatabaseHelper(context, "frq.sql", (byte) 0).getWritableDatabase();
		final long asking = learn(words, "asking", "en");
		learn(words, "ask", "en");
		// This word is stored as "de", so it must not show up in the "en" query below.
		learn(words, "assel", "de");
		// Added with no locale, and it still appears in the "en/as" result as type 1.
		UserDictionary.Words.addWord(context, "asterisk", 200, null, null);

		// type 0 learned word, 1 user word, 2 shortcut (the en_US preset asap)
		assertEquals("[asap:2:0, ask:0:0, asking:0:0, asterisk:1:0]", suggest("en/as"));
		// The item MIME type is reported for a language/prefix query URI.
		assertEquals("vnd.android.cursor.item/vnd.com.talrolix.blueduino.dbo.frq",
				resolver.getType(Uri.withAppendedPath(FrequencyProvider.getQueryUri(), "en/as")));

		// syllable completion: "stati" is split into sta-ti, and "tion" follows "sta" in the syllable data
		final Cursor syllables = resolver.query(Uri.withAppendedPath(FrequencyProvider.getSuggestionUri(), "en/stati"), null, null, null, null);
		// Exactly one syllable row is expected: the next call must find none.
		assertTrue(syllables.moveToNext());
		assertEquals("tion:3", syllables.getString(1) + ":" + syllables.getInt(5));
		assertFalse(syllables.moveToNext());
		syllables.close();

		// Deletes by the row id that learn returned for "asking", and the next query no longer
		// returns that word.
		resolver.delete(Uri.withAppendedPath(FrequencyProvider.getIdUri(), Long.toString(asking)), null, null);
		assertEquals("[asap:2:0, ask:0:0, asterisk:1:0]", suggest("en/as"));
	}

	@Test
	public void cancellingAnEarlierQueryLeavesTheNextOneRunning() {
		final CancellationSignal first = new CancellationSignal();
		// The first query is already closed when its signal fires below.
		resolver.query(Uri.withAppendedPath(FrequencyProvider.getQueryUri(), "en/as"), null, null, null, null, first).close();
		final Cursor next = resolver.query(Uri.withAppendedPath(FrequencyProvider.getQueryUri(), "en/asa"), null, null, null, null, new CancellationSignal());
		// Cancelling after the second query has been made must leave that query's rows readable.
		first.cancel();
		// Nothing is learned in this test, so "asap" can only come from the shortcut presets.
		assertTrue(next.moveToNext());
		assertEquals("asap", next.getString(1));
		next.close();
	}
}
