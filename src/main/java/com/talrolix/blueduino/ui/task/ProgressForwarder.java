/*
 * Relays progress callbacks from the shortcut provider's batch update to ApplyChangesTask, which
 * publishes them on the UI thread.
 */
package com.talrolix.blueduino.ui.task;

import com.talrolix.ProgressListener;

final class ProgressForwarder
  implements  ProgressListener
{
	final ApplyChangesTask task;

	ProgressForwarder(ApplyChangesTask task)
	{
		this.task = task;
	}

	@Override
	public final void onResult(Object data)
	{
		Integer[] iData = (Integer[]) data;
		this.task.reportProgress(new Integer[] { iData[0], iData[1] });
	}
}
