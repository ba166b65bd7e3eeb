package com.talrolix.wordfreq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.FrequencyProvider;
import com.talrolix.blueduino.dbo.NewProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsWordImporterTest {

	/** The platform's SMS store, which Robolectric lacks: a few messages per folder. */
	public static final class SmsProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			final MatrixCursor cursor = new MatrixCursor(projection);
			if ("inbox".equals(uri.getLastPathSegment())) {
				cursor.addRow(new Object[] {1, "+4912345", "see you at the station, 5 pm"});
				cursor.addRow(new Object[] {2, "+4912345", "see you soon!"});
			} else {
				cursor.addRow(new Object[] {3, "+4912345", "Seems fine. see you"});
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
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
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		resolver.acquireContentProviderClient("com.talrolix.blueduino.demo.frequency").release();
	}

	private Set<String> column(final Uri uri, final String[] args, final int column) {
		final Set<String> words = new TreeSet<String>();
		final Cursor cursor = resolver.query(uri, null, null, args, null);
		while (cursor.moveToNext()) {
			words.add(cursor.getString(column));
		}
		cursor.close();
		return words;
	}

	@Test
	public void learnedWordsAndFollowersComeBackAsSuggestions() {
		final List<Integer[]> progress = new ArrayList<Integer[]>();
		new SmsWordImporter(context, AppPreferences.getInstance().getDictionary(context)).importMessages(new ProgressListener() {
			@Override
			public void onResult(Object value) {
				progress.add((Integer[]) value);
			}
		});
		// the words are counted without numbers and punctuation: see, you, at, the, station, pm, soon, Seems, fine
		assertArrayEquals(new Integer[] {9, 9}, progress.get(progress.size() - 1));

		assertEquals("[Seems, see, soon]", column(Uri.withAppendedPath(FrequencyProvider.getPredictionUri(), "en/se"), new String[] {"se", "so"}, 1).toString());
		assertEquals("[at, soon]", column(Uri.withAppendedPath(FrequencyProvider.getNextWordUri(), "en/you"), null, 2).toString());
	}
}
