/*
 * Receives the time string chosen in the time picker. When the starting intent carries both a "tk"
 * key and an "ri" id it stores the value as an action record, and otherwise it queues the value
 * for text insertion. It then reports "true" to the controller's listener if one is set.
 */
package com.talrolix.blueduino.action.pick;

import android.content.Context;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.action.TextInsert;
import com.talrolix.blueduino.actionrecord.ActionRecordFactory;
import com.talrolix.blueduino.text.TextProcessor;
import com.talrolix.ui.picker.time.TimePickerListener;

final class TimeSelectListener implements TimePickerListener {
	final PickTimeController controller;

	TimeSelectListener(PickTimeController controller) {
		this.controller = controller;
	}

	@Override
	public final void onTimeSelected(String value) {
		// controller.activity is set in attachView, so a time can only be handled after the picker
		// has been attached.
		Context ctx = controller.activity.getApplicationContext();

		String actionName = null;

		String originatingShortcutKey = controller.activity.getIntent().getStringExtra("tk");
		int recId = controller.activity.getIntent().getIntExtra("ri", -1);

		if (originatingShortcutKey != null && recId != -1) {
			// The action name is the key text before the first underscore, so "abc_1" gives "abc";
			// a key without an underscore is used whole.
			String[] keyParts = originatingShortcutKey.split("_");
			actionName = keyParts[0];
			// The record is stamped with the current time in milliseconds and carries the record
			// id as formatted by TextProcessor.
			ActionRecordFactory.of(ctx).createRecord(System.currentTimeMillis(), TextProcessor.formatToken(recId), actionName, value);
		} else {
			TextInsert.enqueueIpcEntry(ctx, value);
		}
		ProgressListener listener = controller.getListener();
		if (listener != null) {
			listener.onResult(Boolean.toString(Boolean.TRUE));
		}
	}

}
