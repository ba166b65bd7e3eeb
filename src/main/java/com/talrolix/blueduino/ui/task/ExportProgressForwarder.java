/*
 * Maps write progress onto the last quarter of the export progress bar.
 */
package com.talrolix.blueduino.ui.task;

import com.talrolix.ui.dialog.ProgressReporter;

final class ExportProgressForwarder
  implements  ProgressReporter
{
	final ExportShortcutsTask task;
	ExportProgressForwarder(ExportShortcutsTask task)
	{
		this.task = task;
	}
	
	@Override
	public void dismiss()
	{
		// nothing
	}

	@Override
	public void updateProgress(int step, int max)
	{
		if (max == 0) return; // avoid dividing by 0
		// Step 50 of 200 gives 0.25 * 25 = 6.25, truncated to 6, plus 75 = 81 of 100.
		this.task.reportProgress(new Integer[] { (int) ((((float) step) / max) * 25) + 75, 100 });
	}
}
