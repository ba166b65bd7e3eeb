/*
 * A single shared overlay reminds the user of the purchase option, shown as a system-alert window
 * for a set number of seconds. showForSeconds calls show, which inflates the view, wires the OK
 * and input-method buttons and adds it to the WindowManager. It then schedules a one-shot
 * ReminderTask and a one-second RefreshTask. Both tasks post to a main-looper Handler, so hide and
 * updateViewTexts run on the main thread. One lock guards the view and the countdown, and the same
 * monitor is re-entered when showForSeconds calls show.
 */
package com.talrolix.blueduino.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.talrolix.blueduino.ui.edit.TextSuggestPanel;

import java.util.Timer;

/**
 * Reminds user about purchase option. Is shown on top of input view
 * for certain time only.
 */
public final class PurchaseReminder {

	private final static PurchaseReminder INSTANCE = new PurchaseReminder();

	/**
	 * get singleton instance
	 */
	public final static PurchaseReminder getInstance() {
		return INSTANCE;
	}

	private PurchaseReminder() {
	}

	/**
	 * Set by show and read by OkClickListener to launch the purchase.
	 */
	Context context;
	private final Object lock = new Object();
	private View overlayView;
	/**
	 * Replaced in show, because hide cancels it and a cancelled Timer accepts no new tasks.
	 */
	private Timer timer = new Timer();
	private int secondsLeft = 0;

	/**
	 * Called once from show and then each second through RefreshRunnable; it does nothing once the
	 * overlay is hidden.
	 */
	final void updateViewTexts() {
		synchronized (lock) {
			if (overlayView != null) {
				TextView productivity = (TextView) overlayView
						.findViewById(R.id.pureTextViewProductivity);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				int keystrokesUsual = prefs.getInt("keystrokesUsual", 0);
				int keystrokesQuick = prefs.getInt("keystrokesQuick", 0);
				// Both counters must be non-zero, or the line is blank, which also avoids dividing
				// by zero; with usual 200 and quick 150 the arguments are 50, 150, 200 and 25.0
				// percent.
				productivity
						.setText(keystrokesUsual == 0 || keystrokesQuick == 0 ? ""
								: context.getString(R.string.pureProductivity,
										keystrokesUsual - keystrokesQuick, keystrokesQuick,
										keystrokesUsual, (100f * (keystrokesUsual - keystrokesQuick))
												/ keystrokesUsual));
				TextView seconds = (TextView) overlayView.findViewById(R.id.pureTextViewSeconds);
				// Each call shows the current count and then lowers it, so the text counts down
				// and goes blank at zero.
				seconds.setText(secondsLeft <= 0 ? "" : context.getResources().getString(
						R.string.pureSecondsToView, secondsLeft));
				if (secondsLeft > 0) {
					secondsLeft--;
				}
			}
		}
	}

	/**
	 * Returns true only when a new overlay was added; it returns false if one is already visible
	 * or the overlay permission check fails.
	 */
	private boolean show(final Context context) {
		boolean viewStarts = false;
		synchronized (lock) {
			if (overlayView == null && TextSuggestPanel.checkOverlayPermission(context)) {
				// A fresh Timer is needed here because hide cancels the old one.
				timer = new Timer();
				// prepare params
				final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_SYSTEM_ALERT,
						0, PixelFormat.TRANSLUCENT);
				params.gravity = Gravity.CENTER;

				this.context = context;
				final LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				overlayView = layoutInflater.inflate(R.layout.purchasereminder, null);
				updateViewTexts();
				final Button okButton = (Button) overlayView.findViewById(R.id.pureButtonOk);
				okButton.setOnClickListener(new OkClickListener(this, context));
				final Button imeButton = (Button) overlayView.findViewById(R.id.pureButtonChangeIME);
				imeButton.setOnClickListener(new ImeClickListener(this, context));
				final WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				windowManager.addView(overlayView, params);
				viewStarts = true;
			}
		}
		return viewStarts;
	}

	/**
	 * Safe to call twice: the second call finds no view and does nothing; the given context only
	 * supplies the WindowManager.
	 */
	public final void hide(Context context) {
		synchronized (lock) {
			if (overlayView != null) {
				timer.cancel();
				timer.purge();
				final WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				// A failed removal is swallowed so that overlayView is still cleared and a later
				// show can add a new view.
				try {
					windowManager.removeView(overlayView);
				} catch (Exception ignored) {
				}
				overlayView = null;
			}
		}
	}

	/**
	 * show reminder, and hide after a number of seconds.
	 * 
	 */
	public final void showForSeconds(final Context context, int numSeconds) {
		synchronized (lock) {
			// Scheduling happens only when show added a view, so calling again while the overlay
			// is visible restarts nothing.
			if (show(context)) {
				this.secondsLeft = numSeconds;
				final Handler handler = new Handler(context.getMainLooper());
				// The Timer rejects a negative delay, so numSeconds must not be negative.
				timer.schedule(new ReminderTask(this, handler, context), numSeconds * 1000);
				// Refreshes start at once and repeat each second; with 5 seconds, ticks at 0 to 4
				// s show 5 down to 1 before the dismissal at 5 s.
				timer.schedule(new RefreshTask(this, handler), 0, 1000);
			}
		}
	}

}
