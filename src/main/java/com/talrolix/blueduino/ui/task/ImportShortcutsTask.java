/*
 * Imports shortcuts from a JSON file and adds only those not already stored. doInBackground reads
 * entities from the request's Uri with EntityJson and loads the current rows for the app's locale
 * into the same loader. It then diffs the two sets by ShortcutKeyFunction keys and inserts what
 * remains through the shortcut provider. A read or parse failure, or nothing new to add, ends the
 * task early with no inserts, but the base class still calls the listener.
 */
package com.talrolix.blueduino.ui.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.query.QuerySpec;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.store.ContentValuesCursor;
import com.talrolix.blueduino.store.Entity;
import com.talrolix.blueduino.store.EntityConverter;
import com.talrolix.blueduino.store.EntityJson;
import com.talrolix.blueduino.store.ImportStrategy;
import com.talrolix.ui.dialog.ProgressReporter;
import com.talrolix.ui.fragments.ImportRequest;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public final class ImportShortcutsTask extends BaseProgressTask
{
	public ImportShortcutsTask(final Context context, final ProgressReporter progressReporter,
		final ProgressListener callback)
	{
		super(context, progressReporter, callback);
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		Context context = getContext();

		AppPreferences prefs = AppPreferences.getInstance();
		Locale locale = prefs.getLocale(getContext());
		QueryBuilder builder = new QueryBuilder(locale);
		
		ImportRequest request = (ImportRequest) params[0];
		EntityJson loader = new EntityJson();
		List<Entity> importEntities;
		try
		{
			BufferedInputStream is = new BufferedInputStream(
					context.getContentResolver().openInputStream(request.getUri()));
			try
			{
				importEntities = loader.readEntities(is);
			}
			finally
			{
				// The stream is closed whether or not parsing succeeds.
				is.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}

		// Look for matches in the current DB content
		String whereClause = QuerySpec.BASE_SELECTION;
		whereClause += " AND " + QueryBuilder.localeClause;

		// The country and language from the app's locale bind the selection, so the stored rows
		// compared against are limited by locale.
		String[] selArgs =
		{ builder.getCountry(), builder.getLanguage() };

		// Default order by is fine.
		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
				ShortcutProvider.getBaseUri(),
				null, // projection
				whereClause,
				selArgs,
				null);

			// Load all the rows as shortcuts
			List<Entity> dbShortcuts = new ArrayList<Entity>();
			SearchOptions so = new SearchOptions();
			ShortcutTable.getInstance().setCache((int[]) null);
			while (cursor.moveToNext())
			{
				ShortcutTable.getInstance().readRowWithIndexes(cursor, so);
				dbShortcuts.add(EntityConverter.toEntity(so));
			}
			
			// The DB rows become the loader's items, which diff compares the imported entities
			// against.
			loader.setItems(dbShortcuts);
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		
		// Work out which imported entities aren't in the DB yet, comparing them by key
		ShortcutKeyFunction keyFunction = new ShortcutKeyFunction(this);
		// Keys ignore ids, so matching depends on the entity type and the text, description,
		// action and parameter values.
		List<Entity> newShortcuts = loader.diff(ImportStrategy.SKIP_EXISTING, importEntities, keyFunction)
				.getRemoved().getAdded();
		if (newShortcuts.isEmpty())
		{
			return null;
		}
		
		Uri insertedUri = null;
		
		// Insert the requested rows and show the progress updates in the UI as they go along.
		int count = newShortcuts.size();
		// Progress counts inserted shortcuts against all new entities. With 150 new entities
		// stepSize is 1, so each insert publishes; under 100 it is 0, which also publishes every
		// time.
		int stepSize = count / 100;
	  try {
	  	AppPreferences.getInstance().setPredictionBlocked(context, true);

	  	int ix = 0;
	  	for (Entity e : newShortcuts)
			{
	  		ContentValues values = e.toContentValues();

	  		// Ensure that the insert is attempted for a
	  		// shortcut, and not other entities
	  		if (!SearchOptions.class.getCanonicalName().equals(e.getType()))
	  		{
	  			continue;
	  		}

	  		// Clear the ID before inserting
	  		ContentValuesCursor valuesCursor = new ContentValuesCursor(values);
	  		// The values are wrapped as a cursor so the table's row reader can build a
	  		// SearchOptions from them.
	  		SearchOptions so = ShortcutTable.getInstance().readRow(valuesCursor, new SearchOptions());
	  		so.setId(0); 

	  		insertedUri = ShortcutProvider.insertShortcut(getContext(), so);
	  		ix++;
	  		
	  		// Update progress every 1%
				if (stepSize == 0 || (ix % stepSize) == 0)
				{
					publishProgress(new Integer[] { ix, count });
				}
			}
		}
		finally
		{
	  	// This runs even if an insert throws, so predictions are unblocked. One change
	  	// notification goes out for the last inserted Uri, and none if nothing was inserted.
	  	AppPreferences.getInstance().setPredictionBlocked(context, false);

	  	if (insertedUri != null)
	  	{
	  		context.getContentResolver().notifyChange(insertedUri, null);
	  	}
		}
		
		return null;
	}
}
