/*
 * Starts SMS analysis from its preference. On API 23 and later without READ_SMS, it requests that
 * permission with code 189 and shows a toast, and stops there. Otherwise it shows a privacy dialog
 * whose accept button runs AnalyseConfirmListener and whose decline button only closes the dialog.
 */
package com.talrolix.blueduino.ui.prefs;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.Preference;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.talrolix.blueduino.StringIds;

final class SmsAnalyseClickListener implements Preference.OnPreferenceClickListener {
    final PrefsFragment fragment;

    SmsAnalyseClickListener(final PrefsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // Before API 23 permissions are granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(fragment.getActivity(),
                        Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Nothing here waits for the permission result; the next click checks the permission
            // again.
            ActivityCompat.requestPermissions(fragment.getActivity(), new String[] {Manifest.permission.READ_SMS},
                    189);
            Toast.makeText(fragment.getContext(), fragment.getString(StringIds.perm_analyse_sms_read),
                    Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage(fragment.getString(StringIds.dlgAnlsPrivacyInfo))
                    .setNegativeButton(fragment.getString(StringIds.dlgAnlsDecline), null)
                    .setPositiveButton(fragment.getString(StringIds.dlgAnlsAccept), new AnalyseConfirmListener(fragment))
                    .create().show();
        }
        // Reports the click handled on both branches.
        return true;
    }
}
