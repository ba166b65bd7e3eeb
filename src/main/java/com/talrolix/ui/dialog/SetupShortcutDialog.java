/*
 * Dialog that collects first name, last name, email and phone and keeps each as a shortcut row
 * named by a localized string resource. onCreateDialog looks up the four shortcuts through
 * ShortcutProvider, fills the fields from their keys, and wires both buttons to one
 * SetupClickListener. The listener calls saveShortcut for each filled field. That method updates
 * the row found by name, or inserts a new row, through the ContentResolver. The fields are
 * package-private so the listener can read them.
 */
package com.talrolix.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;

import java.util.Locale;

public final class SetupShortcutDialog extends DialogFragment {

    /**
     * Set only by newInstance; the listener passes it whether OK was pressed.
     */
    ProgressListener             callback;
    EditText                     firstNameField;
    EditText                     lastNameField;
    EditText                     emailField;
    EditText                     phoneField;

    /**
     * One listener serves both buttons and tells them apart by the which argument.
     */
    private final DialogInterface.OnClickListener clickListener = new SetupClickListener(
                                                        SetupShortcutDialog.this);


    // -----------------------------
    // Static constructor
    // -----------------------------
    public static SetupShortcutDialog newInstance(final int title, final ProgressListener provider) {

        final SetupShortcutDialog frag = new SetupShortcutDialog();
        frag.callback = provider;
        final Bundle args = new Bundle();
        args.putInt("title", title);
        frag.setArguments(args);
        return frag;
    }


    /**
     * Saves the shortcut with the given name and value, creating it if it does not exist yet.
     */
    static void saveShortcut(final Context context, final Locale locale, final String name, final String sub) {
        final ContentResolver contentResolver = context.getContentResolver();
        boolean createShortcut = false;
        // The lookup uses both name and locale; null means no row was found, and a new
        // SearchOptions is then created for that locale and labelled with the name.
        SearchOptions shortcut = ShortcutProvider.findShortcutByName(context, locale, name);
        createShortcut = shortcut == null;
        if (createShortcut) {
            shortcut = new SearchOptions(locale);
            shortcut.setLabel(name);
        }
        shortcut.setParam(sub);
        // The same flags value is written whether the shortcut is new or existing.
        shortcut.setFlags(4);
        // The record is built after param and flags are set, so both the update and the insert
        // write them.
        final ContentValues record = ShortcutTable.getInstance().toContentValues(shortcut);
        if (!createShortcut) {
            // The update targets the row by appending its id to the provider's base URI, with no
            // selection, so only that row changes.
            contentResolver.update(Uri.withAppendedPath(ShortcutProvider.getBaseUri(),
                                                        Long.toString(shortcut.getId())),
                                   record,
                                   null,
                                   null);
        } else {
            // A new shortcut goes to the base URI with the same record layout as an update.
            contentResolver.insert(ShortcutProvider.getBaseUri(), record);
        }
    }


    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        final int title = getArguments().getInt("title");

        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(LayoutIds.dlg_setup_macros, null);

        // Configure layout variables
        firstNameField = (EditText) v.findViewById(ViewIds.editFirstname);
        lastNameField = (EditText) v.findViewById(ViewIds.editLastname);
        emailField = (EditText) v.findViewById(ViewIds.editEmail);
        phoneField = (EditText) v.findViewById(ViewIds.editPhone);

        // Display any data that we already have
        final FragmentActivity activity = getActivity();
        final Locale locale = AppPreferences.getInstance().getLocale(activity);

        // Each lookup uses the same name resource that saving uses; a missing shortcut leaves its
        // field blank.
        SearchOptions shortcut = ShortcutProvider.findShortcutByName(activity,
                                                                     locale,
                                                                     getString(StringIds.setupShortcutDBemail));
        if (shortcut != null) {
            emailField.setText(shortcut.getKey());
        }
        shortcut = ShortcutProvider.findShortcutByName(activity,
                                                       locale,
                                                       getString(StringIds.setupShortcutDBphone));
        if (shortcut != null) {
            phoneField.setText(shortcut.getKey());
        }
        shortcut = ShortcutProvider.findShortcutByName(activity,
                                                       locale,
                                                       getString(StringIds.setupShortcutDBfirstname));
        if (shortcut != null) {
            firstNameField.setText(shortcut.getKey());
        }
        shortcut = ShortcutProvider.findShortcutByName(activity,
                                                       locale,
                                                       getString(StringIds.setupShortcutDBlastname));
        if (shortcut != null) {
            lastNameField.setText(shortcut.getKey());
        }

        // Pop open dialog
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(v)
                .setPositiveButton(android.R.string.ok, clickListener)
                .setNegativeButton(StringIds.setupShortcutLater, clickListener)
                .create();
    }
}
