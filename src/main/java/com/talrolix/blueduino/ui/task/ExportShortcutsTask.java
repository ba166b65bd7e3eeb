/*
 * Exports the shortcuts with the given ids to a new .bsc file in public external storage.
 * doInBackground loads each shortcut from the provider and picks an unused file name through
 * uniqueExportFile and publicExportFile. EntityJson then writes the list, and
 * ExportProgressForwarder carries its progress back through reportProgress. Loading fills roughly
 * the first three quarters of the bar and writing the last quarter. getExportedFile stays null
 * unless the write finished without an exception.
 */
package com.talrolix.blueduino.ui.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.store.EntityJson;
import com.talrolix.blueduino.store.ExportException;
import com.talrolix.ui.dialog.ProgressReporter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ExportShortcutsTask extends BaseProgressTask
{
	private File exportedFile;
	
	public ExportShortcutsTask(final Context context, final ProgressReporter progressReporter, final ProgressListener callback)
	{
		super(context, progressReporter, callback);
	}
	
	/**
	 * Returns a file with the given name in a publicly visible folder, or null
	 * if the external storage isn't mounted.
	 */
	@SuppressLint("NewApi")
	private static File publicExportFile(final String filename)
	{
		String baseFolder;
		
		// The Documents folder is used from KitKat on; older releases use Downloads.
		baseFolder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
			? Environment.DIRECTORY_DOCUMENTS
			: Environment.DIRECTORY_DOWNLOADS;
		
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			return null;
		}
		
		File baseDir = Environment.getExternalStoragePublicDirectory(baseFolder);
		File folder = new File(baseDir, "blueduino");
		if (!folder.exists())
		{
			// If the blueduino subfolder can't be created, the file goes straight into the base
			// folder.
			if (!folder.mkdirs())
			{
				folder = baseDir;
			}
		}
		
		return new File(folder, filename);
	}
	
	/**
	 * If we have write access for the given extension create a new unique name
	 * for the file and return it.
	 */
	private static File uniqueExportFile(String basename, String extension)
	{
		File result = null;
		
		result = publicExportFile(basename + extension);
		if (result == null) return null;
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String dateStr = format.format(new Date());

		// Names are tried in order: shortcuts.bsc, then with the date appended, then the date plus
		// -1, -2 and so on until a name is free.
		if (result.exists())
		{
			result = publicExportFile(basename + dateStr + extension);
		}
		
		int iteration = 1;
		while (result.exists())
		{
			result = publicExportFile(basename + dateStr + String.format("-%d", iteration) + extension);
			iteration++;
		}

		return result;
	}
	

	public final File getExportedFile()
	{
		return this.exportedFile;
	}

	// Lets the export progress forwarder publish progress from the worker thread
	void reportProgress(Integer[] values)
	{
		publishProgress(values);
	}

	// args: base uri, list of shortcut IDs
	@Override
	protected final Object doInBackground(Object... params)
	{
		List ids = (List) params[1];
		Context context = getContext();
		
		int totalCount = ids.size();
		int stepSize = totalCount / 100;
		
		List shortcuts = new ArrayList();
		for (int ix = 0; ix < ids.size(); ix++)
		{
			Long id = (Long) ids.get(ix);
			// Null ids are skipped but still count toward ids.size() in the progress.
			if (id == null) continue;
			
			SearchOptions shortcut = ShortcutProvider.loadShortcut(context, id);
			shortcuts.add(shortcut);
			
			// Update progress every 1%
			if (stepSize == 0 || (ix % stepSize) == 0)
			{
				// The index is scaled by 0.75 against ids.size() as max, so loading ends near 75%
				// of the bar; with 200 ids, index 100 reports 75 of 200.
				publishProgress(new Integer[] { (int) (ix * 0.75), ids.size() });
			}
		}
		
		File exportedFile = uniqueExportFile("shortcuts", ".bsc");
		if (exportedFile != null)
		{
			EntityJson loader = new EntityJson();
			try
			{
				loader.writeEntities(exportedFile, shortcuts, new ExportProgressForwarder(this));
				this.exportedFile = exportedFile;
			}
			catch (IOException e)
			{
				// A failed write is only logged, and exportedFile keeps its null value.
				e.printStackTrace();
			}
			catch (ExportException e)
			{
				e.printStackTrace();
			}
		}
		
		return null;
	}
}
