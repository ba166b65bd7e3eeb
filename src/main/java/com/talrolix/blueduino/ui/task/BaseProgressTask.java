package com.talrolix.blueduino.ui.task;

import android.content.Context;
import android.os.AsyncTask;

import com.talrolix.ProgressListener;
import com.talrolix.ui.dialog.ProgressReporter;

/**
 * Base task that reports its progress to an optional progress reporter
 * and notifies an optional listener once it is done.
 */
public abstract class BaseProgressTask extends AsyncTask
{

	/**
	 * Both the reporter and the callback may be null; each use checks for null first.
	 */
	private final ProgressReporter progressReporter;
	private final ProgressListener callback;

	private final Context context;
	
	/**
	 * Creates a new task without a progress reporter.
	 */
	public BaseProgressTask(final Context context, final ProgressListener callback)
	{
		this(context, null, callback);
	}

	/**
	 * Creates a new task that updates the progress reporter as it
	 * runs.
	 */
	public BaseProgressTask(final Context context, final ProgressReporter reporter, final ProgressListener callback)
	{
		this.context = context;
		this.progressReporter = reporter;
		this.callback = callback;
	}

	public final Context getContext()
	{
		return this.context;
	}
	

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);

		if (this.progressReporter != null)
		{
			this.progressReporter.dismiss();
		}
		
		if (this.callback != null)
		{
			// A null argument is the completion signal; it follows dismissal of the reporter.
			this.callback.onResult(null);
		}
	}
	
	@Override
	protected void onProgressUpdate(Object[] values)
	{
		Integer[] iValues = (Integer[]) values;
		super.onProgressUpdate(iValues);

		// Updates with fewer than two values are ignored rather than indexing past the end.
		if (this.progressReporter != null && iValues.length >= 2)
		{
			this.progressReporter.updateProgress(iValues[0], iValues[1]);
		}
	}
}
