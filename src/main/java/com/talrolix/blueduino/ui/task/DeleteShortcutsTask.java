/*
 * Deletes shortcut rows one by one on a worker thread. params[0] is the base Uri and params[1] a
 * List of Long ids, each deleted at the base Uri with the id appended. Predictions stay blocked
 * through the loop, and one change notification on the base Uri follows even if a delete throws.
 */
package com.talrolix.blueduino.ui.task;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.config.AppPreferences;

import java.util.List;

public final class DeleteShortcutsTask extends BaseProgressTask
{
	public DeleteShortcutsTask(final Context context, ProgressListener callback)
	{
		super(context, callback);
	}
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		Uri base = (Uri) params[0];
		List ids = (List) params[1];
		Context context = getContext();
		
		ContentResolver resolver = context.getContentResolver();
		
		int count = ids.size();
		// With fewer than 100 ids stepSize is 0 and every row publishes; with 250 ids it is 2.
		// This task has no reporter, so the base class drops these updates.
		int stepSize = count / 100;
	  try {
	  	AppPreferences.getInstance().setPredictionBlocked(context, true);
	  	
			for (int ix = 0; ix < ids.size(); ix++)
			{
				Long id = (Long) ids.get(ix);
				if (id == null) continue;
				
				Uri uri = Uri.withAppendedPath(base, id.toString());
				resolver.delete(uri, null, null);

				// Update progress every 1%
				if (stepSize == 0 || (ix % stepSize) == 0)
				{
					publishProgress(new Integer[] { ix, ids.size() });
				}
			}
		}
		finally
		{
	  	AppPreferences.getInstance().setPredictionBlocked(context, false);
	  	resolver.notifyChange(base, null);
		}
		
		return null;
	}
}
