/*
 * Reads the bodies of received and sent SMS messages, counts words and next-word pairs for one
 * language, and merges the results into a SQLite frequency table and a link table. importMessages
 * fills a WordCounter through a WordSplitter, normalizes the counts, then calls storeCounts, which
 * writes one row per word and one row per follower already known to the table. Rows that already
 * exist are averaged with the new count rather than replaced, and progress goes to a
 * ProgressListener as {done, total} pairs.
 */
package com.talrolix.wordfreq;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.dbo.LinkSchema;
import com.talrolix.blueduino.dbo.NamedItem;
import com.talrolix.blueduino.dbo.NextWordLink;
import com.talrolix.blueduino.dbo.SpellfixDatabase;
import com.talrolix.blueduino.dbo.schema.FrequencyTable;

import java.util.Locale;

import org.sqlite.database.sqlite.SQLiteDatabase;

public final class SmsWordImporter
{
	/**
	 * Accumulates all words and follower pairs read by importMessages.
	 */
	private final WordCounter words;
	private final Language language;
	private final WordSplitter tokenizer;
	private final Context context;

	/**
	 * Words written so far in the current storeCounts run; drives progress reports and commit
	 * points.
	 */
	private int processed;

	public SmsWordImporter(Context context, Language language)
	{
		words = new WordCounter();
		this.context = context;
		this.language = language;
		this.tokenizer = new WordSplitter(language);
	}
	
	private void storeCounts(ProgressListener progressListener)
	{
		processed = 0;
		int n1u = 0; // updated frequency entries (words)
		int n1c = 0; // created frequency entries (words)
		int n2u = 0; // updated link entries (word pairs)
		int n2c = 0; // created link entries (word pairs)

		final Locale locale = Locale.getDefault();

		SQLiteDatabase db = new SpellfixDatabase(this.context).getWritableDatabase();

		NamedItem wfreq = new NamedItem();
		ContentValues cv = new ContentValues();
		NextWordLink wnext = new NextWordLink();

		// divisor makes progress fire about 200 times: 1000 words give 5, so every fifth word
		// reports. Under 200 words the quotient is 0 and is raised to 1, which also keeps the
		// modulo below from dividing by zero.
		int total = words.getWords().size();
		int divisor = total / 200;
		if(0 == divisor)
		{
			divisor++;
		}
		try
		{
			db.beginTransaction();
			for (final WordNode word : (Iterable<WordNode>) this.words.getWords().values())
			{
				this.processed++;
				if (0 == (this.processed % divisor))
				{
					if (progressListener != null)
					{
						progressListener.onResult(new Integer[] {this.processed, total});
					}
				}
				// Every 500 words the work so far is committed and a new transaction begun, so a
				// later failure only rolls back the open batch.
				if (0 == (this.processed % 500))
				{
					db.setTransactionSuccessful();
					db.endTransaction();
					db.beginTransaction();
				}
				final String newWord = word.getWord();
				final String newLocale = word.getLanguage();
				// The locale column is matched against the node's language code, not a Locale.
				final Cursor wordCursor = db.query(FrequencyTable.tableName, null, FrequencyTable.wordColumn+" == ? AND "+FrequencyTable.localeColumn+" == ?", new String[] {newWord, newLocale}, null, null, null);
				if (wordCursor.moveToNext())
				{
					FrequencyTable.fillFromCursor(wordCursor, wfreq);
					// + binds tighter than >>, so this is the mean of the new and stored counts:
					// 100 and 60 give 80.
					int priority = word.getCount() + wfreq.getPriority() >> 1;
					wfreq.setPriority(priority);
					FrequencyTable.toContentValues(cv, wfreq);
					n1u += db.update(FrequencyTable.tableName, cv, FrequencyTable.idColumn+" == ?", new String[] {Long.toString(wfreq.getId())});
				}
				else
				{
					// wfreq is reused across words, so its id and fields from the last row are
					// reset before the insert.
					wfreq.setId(0L);
					wfreq.setName(newWord);
					wfreq.setDescription(newLocale);
					wfreq.setPriority(word.getCount());						
					FrequencyTable.toContentValues(cv, wfreq);
					// The new row id is kept so the follower links below can use it as their
					// word id.
					wfreq.setId(db.insert(FrequencyTable.tableName, null, cv));
					n1c++;
				}
				wordCursor.close();

				// now the followers
				for (final WordNode child : (Iterable<WordNode>) word.getFollowers().values())
				{
					// Only the id is read. A follower with no row yet, because it comes later in
					// this loop or was never counted on its own, gets no link in this pass.
					final Cursor followerCursor = db.query(FrequencyTable.tableName, new String[]{FrequencyTable.idColumn}, FrequencyTable.wordColumn+" == ? AND "+FrequencyTable.localeColumn+" == ?", new String[] {child.getWord(), newLocale}, null, null, null);
					long followerId = 0L;
					if (followerCursor.moveToNext())
					{
						followerId = followerCursor.getLong(0);
					}
					followerCursor.close();
					if(0L != followerId)
					{
						final String lookupWordId = Long.toString(wfreq.getId());
						final String lookupNextWordId = Long.toString(followerId);
						final Cursor linkCursor = db.query(LinkSchema.tableName, null, LinkSchema.wordIdColumn+" == ? AND "+LinkSchema.nextWordIdColumn+" == ?", new String[]{lookupWordId, lookupNextWordId}, null, null, null);
						if (linkCursor.moveToNext())
						{
							LinkSchema.fromCursor(linkCursor, wnext);
							// Same halving average as for words, applied to the pair count.
							int priority = wnext.getCount() + child.getCount() >> 1;
							wnext.setCount(priority);
							LinkSchema.toContentValues(cv, wnext);
							n2u += db.update(LinkSchema.tableName, cv, LinkSchema.wordIdColumn+" == ? AND "+LinkSchema.nextWordIdColumn+" == ?", new String[] { lookupWordId, lookupNextWordId });
						}
						else
						{
							// wnext is reused across links, so its ids and count are set afresh.
							wnext.setWordId(wfreq.getId());
							wnext.setNextWordId(followerId);
							wnext.setCount(child.getCount());
							LinkSchema.toContentValues(cv, wnext);
							db.insert(LinkSchema.tableName, null, cv);
							n2c++;
						}
						linkCursor.close();
					}
				}
			}

			// Commits the last batch; without it, the endTransaction in the finally block would
			// roll that batch back.
			db.setTransactionSuccessful();
		}
		finally
		{
			if (db != null)
			{
				db.endTransaction();
			}
		}

		// summary text is built but not output anywhere
		new StringBuilder("wfreq: ").append(n1u).append(" rows updated, ").append(n1c).append(" rows inserted");
		new StringBuilder("wnext: ").append(n2u).append(" rows updated, ").append(n2c).append(" rows inserted");
	}	

	@SuppressWarnings("boxing")
	public final void importMessages(ProgressListener progressListener)
	{
		// The token pattern is a regular expression read from string resources and used with
		// String.split.
		String tokenPattern = this.context.getString(StringIds.tokenizer);
		String[] projection = new String[] {"_id", "address", "body"};

		ContentResolver contentResolver = this.context.getContentResolver();
		// Both received and sent messages are read, and all of them are counted under this
		// importer's single language.
		String[] uris = { "content://sms/inbox", "content://sms/sent" };
		Cursor cursor;

		for (int i=0;i<uris.length;++i)
		{
			Uri message = Uri.parse(uris[i]);
			cursor = contentResolver.query(message, projection, null, null, null);
			try
			{
				while (cursor.moveToNext())
				{
					// Column 2 is body, the third entry of the projection.
					String body = cursor.getString(2);
					this.words.countWords(body.split(tokenPattern), this.tokenizer);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		// summary text is built but not output anywhere
		new StringBuilder("Found ").append(this.words.getWords().size()).append(" words for analysis.");
		// Scaling happens before storing, so the database receives scaled counts rather than raw
		// ones.
		this.words.normalizeCounts();
		// Unlike storeCounts, this call has no null check, so a listener is required here.
		progressListener.onResult(new Integer[] {0, this.words.getWords().size()});
		storeCounts(progressListener);
	}
}
