/*
 * Builds a calendar picker whose view combines the Caldroid calendar with a spinner of date
 * formats. onCreateView fills the formats list with three patterns from string resources and up to
 * four locale patterns from DateFormat, each paired with the current date formatted by it. It
 * hands them to a DateFormatAdapter and preselects the entry whose pattern equals the stored
 * preference. getSelectedFormat maps the spinner position back to a pattern and writes it to
 * preferences when it differs from the preselected index. It needs spinner, so it may only run
 * after onCreateView.
 */
package com.talrolix.ui.dateformat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.roomorama.caldroid.CaldroidFragment;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateFormatPickerFragment extends CaldroidFragment {

    // -------------------------------
    // Class member variables
    // -------------------------------
    private final List formats = new ArrayList<DateFormatItem>(7);

    private Spinner spinner;
    /**
     * Index of the entry that matched the stored preference when the view was built; it keeps its
     * earlier value, initially 0, when nothing matched.
     */
    private int selectedIndex = 0;


    // -------------------------------
    // Get the selected preference
    // -------------------------------

    /**
     * Retrieves the selected date format and stores it as preference if it changed.
     *
     * @return the selected format, or <code>null</code> if none is selected.
     */
    public String getSelectedFormat() {
        final int selection = spinner.getSelectedItemPosition();
        // A position at or past the end of the list is treated the same as no selection.
        if (Spinner.INVALID_POSITION == selection || selection >= formats.size()) {
            return null;
        }
        final DateFormatItem item = (DateFormatItem) formats.get(selection);
        final String result = item.getPattern();

        // Set the preference to the newly selected format.
        // Never overwrite the current setting with null
        if (selectedIndex != selection) {
            AppPreferences.getInstance().setPickDateFormat(getActivity()
                                                                   .getApplicationContext(),
                                                           result);
        }
        return result;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout xml
        final LinearLayout view = (LinearLayout) inflater.inflate(LayoutIds.pick_calduino_view,
                                                                  container,
                                                                  false);

        spinner = (Spinner) view.findViewById(ViewIds.calduinoDateFormatting);
        final Context context = getActivity().getBaseContext();
        // The chosen locale drives both the pattern letters and the sample text, for example month
        // names in the samples.
        final Locale locale = AppPreferences.getInstance().getLocale(context);

        // Compute the conventional formats
        final String formatYearMonthDay = context.getString(StringIds.dateFormatYearMonthDay);
        final DateFormat dateFormatYearMonthDay = new SimpleDateFormat(formatYearMonthDay,
                                                                       locale);
        final String formatMonthDay = context.getString(StringIds.dateFormatMonthDay);
        final DateFormat dateFormatMonthDay = new SimpleDateFormat(formatMonthDay, locale);
        final String formatLongYearMonthDay = context.getString(StringIds.dateFormatLongYearMonthDay);
        final DateFormat dateFormatLongYearMonthDay = new SimpleDateFormat(formatLongYearMonthDay, locale);

        // Add them with a sample of the current date
        final Date now = new Date();
        // The list is filled afresh each time the view is built again.
        formats.clear();
        // Each item keeps the raw resource pattern for storage and today's date rendered with it
        // for display.
        formats.add(new DateFormatItem(formatYearMonthDay, dateFormatYearMonthDay.format(now)));
        formats.add(new DateFormatItem(formatMonthDay, dateFormatMonthDay.format(now)));
        formats.add(new DateFormatItem(formatLongYearMonthDay, dateFormatLongYearMonthDay.format(now)));

        // Localized formats for various lengths
        // Short
        DateFormat localizedFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
        // getDateInstance may return a DateFormat that is not a SimpleDateFormat; then no pattern
        // can be read and that length is skipped, so the list holds three to seven entries.
        if (localizedFormat instanceof SimpleDateFormat) {
            // toLocalizedPattern uses the locale's pattern letters, so these stored strings are
            // the localized form, and the preference match below compares against that form.
            final String pattern = ((SimpleDateFormat) localizedFormat).toLocalizedPattern();
            formats.add(new DateFormatItem(pattern, localizedFormat.format(now)));
        }
        // Medium
        localizedFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        if (localizedFormat instanceof SimpleDateFormat) {
            final String pattern = ((SimpleDateFormat) localizedFormat).toLocalizedPattern();
            formats.add(new DateFormatItem(pattern, localizedFormat.format(now)));
        }
        // Long
        localizedFormat = DateFormat.getDateInstance(DateFormat.LONG, locale);
        if (localizedFormat instanceof SimpleDateFormat) {
            final String pattern = ((SimpleDateFormat) localizedFormat).toLocalizedPattern();
            formats.add(new DateFormatItem(pattern, localizedFormat.format(now)));
        }
        // Full
        localizedFormat = DateFormat.getDateInstance(DateFormat.FULL, locale);
        if (localizedFormat instanceof SimpleDateFormat) {
            final String pattern = ((SimpleDateFormat) localizedFormat).toLocalizedPattern();
            formats.add(new DateFormatItem(pattern, localizedFormat.format(now)));
        }

        // toArray copies into a new array, so later changes to formats do not reach this adapter
        // until the view is built again.
        final DateFormatAdapter adapter = new DateFormatAdapter(context,
                                                                LayoutIds.pick_calduino_date_spinner_tv,
                                                                (DateFormatItem[]) formats.toArray(new DateFormatItem[formats.size()]));
        spinner.setAdapter(adapter);

        // Fetch the selected format
        final String preference = AppPreferences.getInstance().getPickDateFormat(context);
        // The first equal pattern wins, so a pattern that appears twice always selects its earlier
        // entry.
        for (int i = 0; i < formats.size(); i++) {
            if (preference.equals(((DateFormatItem) formats.get(i)).getPattern())) {
                selectedIndex = i;
                spinner.setSelection(selectedIndex);
                break;
            }
        }

        // Populate the date view
        final View calView = super.onCreateView(inflater, view, savedInstanceState);
        view.addView(calView, 0);

        return view;
    }
}
