/*
 * Runs a batch update of the given shortcuts on a worker thread while a wait dialog shows its
 * progress. The constructor shows the dialog at once. doInBackground hands the list to the
 * shortcut provider, and a ProgressForwarder turns the provider's callbacks into publishProgress
 * calls. The UI-thread callbacks then update the dialog, dismiss it at the end and notify the
 * listener.
 */
package com.talrolix.blueduino.ui.task;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.ui.dialog.WaitProgressDialog;

import java.util.List;

public final class ApplyChangesTask extends AsyncTask
{

	private final FragmentManager fragmentManager;
	private final List shortcuts;
	private final Context context;
	private final ProgressListener callback;
	private final WaitProgressDialog progressDialog;
	
	public ApplyChangesTask(final Context applicationContext, FragmentManager fm, final List shortcuts, final ProgressListener callback)
	{
		this.shortcuts = shortcuts;
		this.context = applicationContext;
		this.callback = callback;
		this.fragmentManager = fm;
		// The dialog is shown here under the tag "showProgress", so it is already up before
		// execute runs; the UI callbacks below find it by that tag.
		this.progressDialog = WaitProgressDialog.newInstance(StringIds.dlgApplyChangesInfo);
		this.progressDialog.show(fm, "showProgress");
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		ShortcutProvider.batchUpdateShortcuts(this.context, this.shortcuts, new ProgressForwarder(this));
		return null;
	}

	// Lets the progress forwarder publish progress from the worker thread
	void reportProgress(Integer[] values)
	{
		publishProgress(values);
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);

		// The dialog is looked up by tag instead of through the field and skipped when absent; the
		// listener is told either way, with null.
		WaitProgressDialog progressDialog =
				(WaitProgressDialog) this.fragmentManager.findFragmentByTag("showProgress");
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		
		if (this.callback != null)
		{
			this.callback.onResult(null);
		}
	}
	
	@Override
	protected final void onProgressUpdate(Object[] values)
	{
		Integer[] iValues = (Integer[]) values;
		
		super.onProgressUpdate(iValues);

		WaitProgressDialog progressDialog =
				(WaitProgressDialog) this.fragmentManager.findFragmentByTag("showProgress");
		if (progressDialog != null)
		{
			progressDialog.updateProgress(iValues[0], iValues[1]);
		}
	}

}
