/*
 * Shows a 24-hour time picker preset from the "hour" and "minute" arguments, and a spinner of the
 * FORMATS patterns, each shown as a sample of the preset time. On OK, the picked time is formatted
 * with the chosen pattern in the app's locale, the dialog is dismissed, and the text goes to the
 * listener. Cancelling finishes the host activity.
 */
package com.talrolix.ui.picker.time;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.StringIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dialog that picks a time (arguments "hour" and "minute" preset it) and one of the time formats,
 * and hands the formatted time to its listener.
 */
public class TimePickerFragment extends DialogFragment implements View.OnClickListener {
	/**
	 * Spinner positions follow this order, and onClick uses the selected position to index
	 * patterns.
	 */
	private static final int[] FORMATS = { StringIds.timeFormatShort24, StringIds.timeFormatLong24,
			StringIds.timeFormatAmPm, StringIds.timeFormatHourOnly };

	private TimePickerListener listener;
	private TimePicker timePicker;
	private Spinner formatSpinner;
	private String[] patterns;

	public void setListener(final TimePickerListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutIds.pick_time, container, false);
		timePicker = (TimePicker) view.findViewById(ViewIds.pickerTimeSelector);
		timePicker.setIs24HourView(true);
		// Missing arguments read as 0, so the picker then starts at 00:00.
		timePicker.setCurrentHour(getArguments().getInt("hour"));
		timePicker.setCurrentMinute(getArguments().getInt("minute"));

		// The spinner shows each format with a sample of the preset time.
		final Locale locale = AppPreferences.getInstance().getLocale(getActivity());
		patterns = new String[FORMATS.length];
		final String[] samples = new String[FORMATS.length];
		for (int i = 0; i < FORMATS.length; i++) {
			patterns[i] = getString(FORMATS[i]);
			// Samples are made once from the preset time and do not follow later changes in the
			// picker; for a preset of 14:05, each entry shows 14:05 in its own pattern.
			samples[i] = new SimpleDateFormat(patterns[i], locale).format(getTime().getTime());
		}
		formatSpinner = (Spinner) view.findViewById(ViewIds.pickerTimeFormat);
		formatSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, samples));

		view.findViewById(ViewIds.pickerTimeOkButton).setOnClickListener(this);
		return view;
	}

	private Calendar getTime() {
		final Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
		time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		// The result is today's date with the picker's hour and minute; seconds are cleared, and
		// milliseconds keep the current value.
		time.set(Calendar.SECOND, 0);
		return time;
	}

	/**
	 * A cancelled picker closes its host, as a pick does, with nothing recorded.
	 */
	@Override
	public void onCancel(final DialogInterface dialog) {
		super.onCancel(dialog);
		getActivity().finish();
	}

	@Override
	public void onClick(final View v) {
		// patterns was filled in onCreateView in the same order as the spinner's samples.
		final String pattern = patterns[formatSpinner.getSelectedItemPosition()];
		final Locale locale = AppPreferences.getInstance().getLocale(getActivity());
		final String value = new SimpleDateFormat(pattern, locale).format(getTime().getTime());
		dismiss();
		// With no listener set, the formatted value is dropped.
		if (listener != null) {
			listener.onTimeSelected(value);
		}
	}
}
