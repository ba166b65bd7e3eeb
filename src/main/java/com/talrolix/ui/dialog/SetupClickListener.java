/*
 * Handles both buttons of SetupShortcutDialog. On the positive button it reads the four text
 * fields and saves each non-empty one as a shortcut named by a string resource, through
 * SetupShortcutDialog.saveShortcut. Empty fields leave their shortcut untouched. After either
 * button, the dialog's callback, if set, learns whether the positive button was pressed.
 */
package com.talrolix.ui.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.util.StringUtils;

import java.util.Locale;

final class SetupClickListener implements DialogInterface.OnClickListener {

    // --------------------------
    // Member variables
    // --------------------------
    final SetupShortcutDialog dialog;


    // --------------------------
    // Constructor
    // --------------------------
    SetupClickListener(final SetupShortcutDialog diag) {
        dialog = diag;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Any other button, including the negative one, counts as failure: nothing is saved, but
        // the callback still runs with false.
        final boolean success = DialogInterface.BUTTON_POSITIVE == which;
        if (success) {
            final FragmentActivity activity = this.dialog.getActivity();
            final Locale locale = AppPreferences.getInstance()
                                                .getLocale(activity);

            final String first = this.dialog.firstNameField.getText()
                                                           .toString();
            final String last = this.dialog.lastNameField.getText().toString();
            final String phone = this.dialog.phoneField.getText().toString();
            final String email = this.dialog.emailField.getText().toString();

            // Saves run in the order email, phone, first name, last name, and each is independent,
            // so an empty field skips only its own shortcut.
            if (!StringUtils.isEmpty(email)) {
                final String name = this.dialog.getString(StringIds.setupShortcutDBemail);
                final String sub = this.dialog.getString(StringIds.setupShortcutDBemailDesc);
                // The description string read just above is not passed; saveShortcut receives the
                // typed value as its param argument.
                SetupShortcutDialog.saveShortcut(activity, locale, name, email);
            }
            if (!StringUtils.isEmpty(phone)) {
                final String name = this.dialog.getString(StringIds.setupShortcutDBphone);
                final String sub = this.dialog.getString(StringIds.setupShortcutDBphoneDesc);
                SetupShortcutDialog.saveShortcut(activity, locale, name, phone);
            }
            if (!StringUtils.isEmpty(first)) {
                // The shortcut name comes from a string resource, so it follows the app's current
                // language.
                final String name = this.dialog.getString(StringIds.setupShortcutDBfirstname);
                SetupShortcutDialog.saveShortcut(activity, locale, name, first);
            }
            if (!StringUtils.isEmpty(last)) {
                final String name = this.dialog.getString(StringIds.setupShortcutDBlastname);
                SetupShortcutDialog.saveShortcut(activity, locale, name, last);
            }
        }
        // Runs for both buttons; callback is null when newInstance was given null.
        if (this.dialog.callback != null) {
            this.dialog.callback.onResult(success);
        }
    }
}
