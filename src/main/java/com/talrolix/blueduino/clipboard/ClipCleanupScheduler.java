package com.talrolix.blueduino.clipboard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Deletes clip items older than the configured age on a repeating wakeup alarm while started.
 */
public final class ClipCleanupScheduler {
	private final Context context;
	private PendingIntent pendingIntent;
	private AlarmManager alarmManager;
	private KeyLayoutDatabase dbHelper;

	private CleanupReceiver receiver = new CleanupReceiver(this);

	/**
	 * @param context
	 *     Used for the wakeup broadcast, the alarm and the database.
	 */
	public ClipCleanupScheduler(Context context) {
		this.context = context;

		dbHelper = KeyLayoutDatabase.getInstance(context);
	}

	/**
	 * Start the cleanup scheduler.
	 *
	 * This registers the wakeup receiver and schedules the repeating
	 * alarm that keeps the clip items trim.
	 */
	public final void start() {
		// Restarting first cancels the previous alarm and unregisters the receiver so it is never
		// registered twice.
		if (pendingIntent != null) {
			stop();
		}
		// The receiver and the broadcast intent use the same action string; changing one without
		// the other stops cleanup.
		context.registerReceiver(receiver, new IntentFilter("smkTriggerWakeup"));
		pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("smkTriggerWakeup"), 0);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Fire every 5 minutes.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 5 * 60 * 1000L, pendingIntent);
	}

	public final void stop() {
		if (pendingIntent != null) {
			// Cancel and unregister happen together, so the receiver is unregistered only once per
			// start.
			if (alarmManager != null) {
				alarmManager.cancel(pendingIntent);
				context.unregisterReceiver(receiver);
			}
			pendingIntent = null;
		}
	}

	public final void deleteExpiredItems() {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			// Clip items older than the configured number of minutes are expired.
			int clipClearMinutes = AppPreferences.getInstance().getClipClear(context);
			// Computed in int before widening, e.g. 30 minutes gives 1800000 ms; very large minute
			// values overflow the int.
			long cutoff = System.currentTimeMillis() - (60 * clipClearMinutes * 1000);


			// Delete the expired clip items from the database.
			String where = ItemTable.timeColumn + " < ?";
			String[] whereArgs = new String[] { Long.toString(cutoff) };
			// Runs outside a transaction and sends no change notification, so open clip cursors do
			// not refresh on their own.
			int delCnt = db.delete(ItemTable.tableName, where, whereArgs);
			Log.v("CleanupScheduler","Removed " + delCnt + " clip items");
	}



}
