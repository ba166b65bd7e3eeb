package com.talrolix.ui.picker.time;

/**
 * Receives the time picked in a TimePickerFragment, formatted as chosen there.
 */
public interface TimePickerListener {

	/**
	 * The picked time arrives as text, already formatted by the picker.
	 */
	void onTimeSelected(String formattedTime);
}
