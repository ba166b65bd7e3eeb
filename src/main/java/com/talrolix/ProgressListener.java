package com.talrolix;

/**
 * Callback of tasks, dialogs and pickers: receives a progress step, a result or a confirmation.
 */
public interface ProgressListener {

	/**
	 * The type of value depends on the caller. DelayedPickerCallback, for one, casts it to
	 * Boolean.
	 */
	void onResult(Object value);
}
