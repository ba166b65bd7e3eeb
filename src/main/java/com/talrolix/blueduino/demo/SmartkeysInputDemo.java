/*
 * Adds purchase checks and a periodic reminder to the keyboard input method. onCreate clears the
 * stored nag stamp and starts billing through ProxyActivity. Every tenth key press runs
 * applyLocale, which starts billing again if nothing has been purchased and uses stored timestamps
 * to decide whether the reminder is due. The static purchased flag and the nagPending field both
 * gate the reminder.
 */
package com.talrolix.blueduino.demo;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.talrolix.blueduino.service.SmartKeysInputMethod;

import java.io.IOException;

public class SmartkeysInputDemo extends SmartKeysInputMethod {

	Object billing;
	private int keyPressCount = 0;
	private PurchasePayload payload = new PurchasePayload(null);
	protected static boolean purchased = false;

	// Logs a billing error and shows it as a toast.
	static void showError(SmartkeysInputDemo demo, String message) {
		Log.e("SMK", "**** Error: " + message);
		Toast.makeText(demo, "Error: " + message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The stamp is stored XORed with a fixed mask. When the decoded value is 0, the current time
	 * is stored and false is returned; otherwise the result is true once more than nth
	 * milliseconds have passed since the stored time.
	 */
	private boolean isNagDue(long now, int nth) {
		boolean nagDue = false;
		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
		long stamp = prefs1.getLong("spaudio", -5682077792824593600L) ^ 0xb125345a348df340L;
		if (stamp == 0) {
			SharedPreferences.Editor editor = prefs1.edit();
			editor.putLong("spaudio", now ^ 0xb125345a348df340L);
			editor.commit();
		} else {
			if (now - stamp > nth) {
				nagDue = true;
			}
		}
		return nagDue;
	}

	static boolean setNagPending(SmartkeysInputDemo demo) {
		demo.nagPending = true;
		return true;
	}

	boolean helperReady = false;

	boolean nagPending = false;

	com.talrolix.billing.OnInventoryLoadedListener inventoryListener = new InventoryListener(this);

	private final boolean applyLocale() {
		final boolean localeel, nagDue;
		
		if (!purchased) {
			ProxyActivity.startBilling(this.getBaseContext(), 
					new PurchasesListener(this));
		}
		
		long stamp = 0;
		try {
			stamp = com.talrolix.blueduino.config.AppPreferences.getInstance().getMediaStamp(this);
			// Values under 1201 are replaced by a freshly written stamp. If getMediaStamp throws,
			// stamp stays 0, so the elapsed-time checks below measure against the full current
			// time.
			if (stamp < 1201) {
				stamp = com.talrolix.blueduino.config.AppPreferences.getInstance().writeMediaStamp(this);
			}
		} catch (IOException e) {
		}		

		long now = System.currentTimeMillis();
		// && short-circuits, so isNagDue, which may write its stamp, runs only after the media
		// stamp is old enough.
		boolean nagWeek = now - stamp > 625753128 && isNagDue(now, 2010012);
		boolean monthBetween = now - stamp > 1251506256 && isNagDue(now, 118236);
		localeel = nagWeek || monthBetween;
		
		nagDue = localeel && !purchased && nagPending;
		return nagDue;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		
		SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs1.edit();
		// Removing the key restarts isNagDue's timing with each new service instance.
		editor.remove("spaudio");
		editor.commit();

		billing = ProxyActivity.startBilling(this, inventoryListener);
	}

	@Override
	public void onDestroy() {
		// startBilling returns Object, which may be null or another type, so only a BillingHelper
		// is disposed of.
		if (billing instanceof com.talrolix.billing.BillingHelper) {
			((com.talrolix.billing.BillingHelper) billing).dispose();
		}
		billing = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = super.onKeyDown(keyCode, event);
		keyPressCount++;
		final int nag = 10;
		// The check runs at presses 10, 20, 30 and so on; when the reminder is due, it is shown
		// for 7 (10 - 3) seconds and false is returned.
		if (keyPressCount % nag == 0) {
			boolean nagDue = applyLocale();
			if (nagDue) {
				saveKeystrokeStats();
				PurchaseReminder.getInstance().showForSeconds(this, nag - 3);
				ret = false;
			}
		}
		return ret;
	}

}
