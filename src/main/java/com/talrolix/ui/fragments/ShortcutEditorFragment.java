/*
 * Edits one shortcut row, addressed by the "uriShortcut" argument, through a base edit child that
 * holds the fields and a macro select child whose choice updates the base preview. Button clicks
 * arrive through ButtonClickListener. Save reads and validates the fields, inserts the row first
 * when the "new" argument is set, then re-reads and updates it. Revert reloads the row, and delete
 * asks for confirmation and leaves the work to DeleteConfirmListener. Loading is posted from
 * onViewCreated so that it runs after the child transaction committed in onCreateView.
 */
package com.talrolix.ui.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.ui.validation.ValidationException;
import com.talrolix.ui.validation.ValidationMessage;
import com.talrolix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Fragment for editing a single shortcut. It hosts a base edit fragment and an
 * elementary edit fragment as children and offers revert, save and delete
 * buttons.
 */
public final class ShortcutEditorFragment extends Fragment
{
	private Button revertButton;
	private Button saveButton;
	private Button deleteButton;
	
	/**
	 * Package-visible so that the listener classes can reach them. Both are assigned in
	 * onCreateView and stay null if it returns early, which is why the methods here check them for
	 * null.
	 */
	ShortcutEditFragment baseFragment;
	MacroSelectFragment elementaryFragment;
	
	/**
	 * One listener serves all three buttons; handleButtonClick tells them apart by identity.
	 */
	private final View.OnClickListener clickListener = new ButtonClickListener(this); 

	/**
	 * Joins every message with CRLF into one text and shows it in a MessageDialog tagged
	 * "save_validation". Nothing listens for its dismissal.
	 */
	private void showValidationErrors(final Set<ValidationMessage> errors)
	{
		final StringBuilder sb = new StringBuilder();
		
		for (final ValidationMessage msg : errors)
		{
			sb.append(msg.getMessage()).append("\r\n");
		}
		
		MessageDialog dlg = MessageDialog.newInstance(StringIds.shortcutValidationFailed, sb.toString());
		dlg.show(getFragmentManager(), "save_validation");
	}
	
	/**
	 * Return shortcut URI managed by this fragment.
	 * @return Shortcut URI, or null if no shortcut is set
	 */
	private Uri getShortcutUri()
	{
		final Bundle args = getArguments();
		final String strShortcut = args.getString("uriShortcut");
		
		if (strShortcut != null)
		{
			return Uri.parse(strShortcut);
		}
		
		return null;
	}
	
	/**
	 * Reads the first row returned for the shortcut URI, sorted by the text column, and passes it
	 * to the base fragment. With no URI, no activity or an empty result, the base fragment
	 * receives null options.
	 */
	public final void loadShortcut()
	{
		SearchOptions options = null;
		final Uri uri = getShortcutUri();
		final Activity activity = getActivity();
		
		if (uri != null && activity != null)
		{
			final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, ShortcutTable.textColumn);
			if (cursor.moveToFirst())
			{
				final ShortcutTable table = ShortcutTable.getInstance();
				options = table.readRow(cursor, null);
			}
			cursor.close();
		}
		if (baseFragment != null)
		{
			baseFragment.populateFields(options);
		}
	}
	
	/**
	 * Save, revert and delete share this method. uri is read before saving and replaced only after
	 * an insert, so revert and delete do nothing for a new shortcut that has never been saved.
	 */
	protected final void handleButtonClick(final Button button)
	{
		Uri uri = getShortcutUri();
		
		if (button == saveButton)
		{
			final AppPreferences prefs = AppPreferences.getInstance(); 
			final Locale locale = prefs.getLocale(getActivity());
			// This fresh options object, built with the user's locale, collects the form values
			// for validation only; the stored row is updated from a separate re-read below.
			final SearchOptions options = new SearchOptions(locale);
			
			try
			{
				if (baseFragment != null)
				{
					baseFragment.readFields(options);
				}
				
				// Example: a count of 0x1003 has bit 0x1000 set, so the title needs two characters
				// and "a" fails. With a count of 3 one character is enough, and a null or empty
				// title always fails.
				final List<ValidationMessage> errors = new ArrayList<ValidationMessage>();
				// flag 0x1000 requires a text of at least two characters
				final int minTextLength = ((options.getCount() & 0x1000) != 0) ? 2 : 1;
				
				if (options.getTitle() == null || options.getTitle().length() < minTextLength)
				{
					// The minimum length is passed as a format argument of the message string.
					errors.add(new ValidationMessage(getResources().getString(StringIds.shortcutFVtext, minTextLength)));
				}
				if (StringUtils.isEmpty(options.getKey()))
				{
					errors.add(new ValidationMessage(getResources().getString(StringIds.shortcutFVreplacement)));
				}
				
				// All failures are collected before the throw so the user sees every problem at
				// once. The catch below turns them into the dialog, and nothing is written.
				if (errors.size() > 0)
				{
					throw new ValidationException(errors);
				}
				
				// Any non-null value of the "new" argument marks an unsaved shortcut.
				final boolean isNew = (getArguments().getString("new") != null);
				if (isNew)
				{
					final ShortcutTable table = ShortcutTable.getInstance();
					final ContentValues cv = table.toContentValues(options);
					
					// Inserts a row with the validated values and stores its URI in the arguments.
					// Setting "new" to null makes later saves take only the update path.
					uri = getActivity().getContentResolver().insert(ShortcutProvider.getBaseUri(), cv);
					getArguments().putString("uriShortcut", uri.toString());
					getArguments().putString("new", null);
				}
				
				final Activity activity = getActivity();
				// Read again because the insert above may have just set it.
				final Uri shortcutUri = getShortcutUri();
				
				if (shortcutUri != null && activity != null)
				{
					// Re-reads the stored row and lays the form values over it, so any value that
					// readFields leaves untouched keeps what the row holds.
					final Cursor cursor = activity.getContentResolver().query(shortcutUri, null, null, null, ShortcutTable.textColumn);
					if (cursor.moveToFirst())
					{
						final ShortcutTable table = ShortcutTable.getInstance();
						final SearchOptions result = table.readRow(cursor, null);
						cursor.close();
						
						if (baseFragment != null)
						{
							baseFragment.readFields(result);
						}
						
						final ShortcutTable updateTable = ShortcutTable.getInstance();
						final ContentValues content = updateTable.toContentValues(result);
						
						activity.getContentResolver().update(shortcutUri, content, null, null);
						
						// Closing after an update is opt-in through the "clOnUpd" argument, which
						// defaults to false.
						final boolean closeOnUpdate = getArguments().getBoolean("clOnUpd", false);
						if (closeOnUpdate)
						{
							activity.finish();
						}
					}
					else
					{
						// No row exists for the URI, so the cursor is closed and nothing is
						// updated.
						cursor.close();
					}
				}
			}
			catch (final ValidationException e)
			{
				showValidationErrors(e.getErrors());
			}
		}
		
		if (uri != null)
		{
			if (button == revertButton)
			{
				loadShortcut();
			}
			else if (button == deleteButton)
			{
				// The confirm dialog gets its own listener, which holds this URI and the "clOnDel"
				// flag.
				final Uri deletionUri = getShortcutUri();
				if (deletionUri != null)
				{
					final boolean closeOnDelete = getArguments().getBoolean("clOnDel", false);
					final DeleteConfirmDialog dlg = DeleteConfirmDialog.newInstance(StringIds.shortcutReallyDelete, new DeleteConfirmListener(this, deletionUri, closeOnDelete));
					dlg.show(getFragmentManager(), "deletion");
				}
			}
		}
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// Without a container nothing is inflated and the child fragments and buttons are never
		// created.
		if (container == null)
		{
			return null;
		}
		
		final View newView = inflater.inflate(LayoutIds.fragment_shortcutedit, container, false);

		// Each child gets its own copy of the arguments, so later changes here, such as the URI
		// stored after an insert, are not seen by the children.
		baseFragment = new ShortcutEditFragment();
		baseFragment.setArguments(new Bundle(getArguments()));
		elementaryFragment = new MacroSelectFragment();
		elementaryFragment.setArguments(new Bundle(getArguments()));
		getChildFragmentManager().beginTransaction()
    		.replace(ViewIds.shortcuteditChildContainer, baseFragment, "baseEdit")
    		.replace(ViewIds.shortcuteditChildControls, elementaryFragment, "elementaryEdit")
    		.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    		.commit();
		
		revertButton = (Button) newView.findViewById(ViewIds.buttonRevert);
		saveButton = (Button) newView.findViewById(ViewIds.buttonSave);
		deleteButton = (Button) newView.findViewById(ViewIds.buttonDelete);
		
    	revertButton.setOnClickListener(clickListener);
    	saveButton.setOnClickListener(clickListener);
    	deleteButton.setOnClickListener(clickListener);
        
        // Registered after baseFragment is assigned, because the listener calls it without a null
        // check.
        elementaryFragment.setListener(new ShortcutLoadListener(this));
        
        return newView;
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState)
	{
	    super.onViewCreated(view, savedInstanceState);
	    // commit only schedules the child transaction on the main thread, so the load is posted
	    // behind it rather than run here, which lets the children be added first.
	    new Handler(getActivity().getMainLooper()).post(new DeferredLoadTask(this));
	}
}
