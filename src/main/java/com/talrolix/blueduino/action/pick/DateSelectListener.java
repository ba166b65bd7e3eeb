/*
 * Turns a date chosen in the calendar into text, using the pattern currently selected in the
 * controller's picker fragment and the app's locale. It then either stores the text as an action
 * record or queues it for text insertion, and finally reports success to the controller's
 * listener.
 */
package com.talrolix.blueduino.action.pick;

import android.content.Context;

import com.roomorama.caldroid.CaldroidListener;
import com.talrolix.ProgressListener;
import com.talrolix.blueduino.action.TextInsert;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.actionrecord.ActionRecordFactory;
import com.talrolix.blueduino.text.TextProcessor;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateSelectListener extends CaldroidListener {
	final PickDateController controller;

	DateSelectListener(PickDateController controller) {
		this.controller = controller;
	}

	@Override
	public final void onSelectDate(Date date, android.view.View view) {
		// Relies on the controller's activity and dialog fields, which attachView sets before the
		// calendar can report a date.
		Context ctx = controller.activity.getApplicationContext();

		String format = controller.dialog.getSelectedFormat();
		SimpleDateFormat sdf = new SimpleDateFormat(format, AppPreferences.getInstance().getLocale(ctx));

		String value = sdf.format(date);
		String actionName = null;

		// An action record is written only when the starting intent carries both a "tk" key and an
		// "ri" id other than -1. Its action name is the key text before the first underscore;
		// otherwise the value is enqueued for insertion.
		String originatingShortcutKey = controller.activity.getIntent().getStringExtra("tk");
		int recId = controller.activity.getIntent().getIntExtra("ri", -1);
		if (originatingShortcutKey != null && recId != -1) {
			String[] keyParts = originatingShortcutKey.split("_");
			actionName = keyParts[0];
			ActionRecordFactory.of(ctx).createRecord(System.currentTimeMillis(), TextProcessor.formatToken(recId), actionName, value);
		} else {
			TextInsert.enqueueIpcEntry(ctx, value);
		}

		ProgressListener listener = controller.getListener();
		if (listener != null) {
			// Reports the string "true" on both paths, and only when a listener is registered.
			listener.onResult(Boolean.toString(Boolean.TRUE));
		}
	}
}
