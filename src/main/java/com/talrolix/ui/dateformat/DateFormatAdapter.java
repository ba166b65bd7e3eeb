/*
 * Shows DateFormatItem entries in a spinner, both in its closed state and in its drop-down list.
 * It reuses ArrayAdapter's row inflation and writes each item's sample text into the row. The row
 * layout passed as tvr must inflate to a TextView, because both overrides cast the row to one.
 */
package com.talrolix.ui.dateformat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class DateFormatAdapter extends ArrayAdapter {

    /**
     * Instantiates a new date format adapter.
     * 
     * @param context
     *            of app
     * @param tvr
     *            text view resource id
     * @param data
     *            to initialize the adapter with
     */
    public DateFormatAdapter(final Context context, final int tvr, final DateFormatItem[] data) {
        super(context, tvr, data);
    }


    @Override
    public View getDropDownView(final int pos, View convertView, final ViewGroup parent) {
        // super.getView inflates or recycles a row from the tvr layout, so the drop-down list uses
        // the same row layout as the closed spinner.
        final TextView view = (TextView) super.getView(pos, convertView, parent);
        final DateFormatItem item = (DateFormatItem) getItem(pos);
        view.setText(item.getSample());
        return view;
    }


    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        final TextView view = (TextView) super.getView(pos, convertView, parent);
        final DateFormatItem item = (DateFormatItem) getItem(pos);
        // Only the sample is shown; the pattern stays hidden in the item until a caller reads it.
        view.setText(item.getSample());
        return view;
    }

}
