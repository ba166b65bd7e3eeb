/*
 * Shows a TimePickerFragment preset to the current hour and minute, and wires it to a
 * TimeSelectListener that reads this controller's activity and listener. detachActivity removes
 * that fragment and relies on attachView having created it.
 */
package com.talrolix.blueduino.action.pick;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talrolix.blueduino.action.ViewContextHolder;
import com.talrolix.ui.picker.time.TimePickerFragment;
import com.talrolix.ui.picker.time.TimePickerListener;

import java.util.Calendar;

/**
 * Shows the time picker as a detached fragment and removes it when its host is destroyed.
 */
public class PickTimeController extends ViewContextHolder {

	private TimePickerFragment timePicker;
	FragmentActivity activity;

	final TimePickerListener timeListener = new TimeSelectListener(this);

	public PickTimeController() {

	}

	@Override
	public final void detachActivity(FragmentActivity activity) {
		// remove the time picker fragment
		FragmentManager mgr = activity.getSupportFragmentManager();
		FragmentTransaction transaction = mgr.beginTransaction();
		transaction.remove(timePicker);
		// Lets the removal proceed even after the activity has saved its state.
		transaction.commitAllowingStateLoss();
		super.detachActivity(activity);
	}

	@Override
	public final void attachView(FragmentActivity activity, View view, int id) {
		super.attachView(activity, view, id);
		this.activity = activity;
		timePicker = new TimePickerFragment();
		final Bundle args = new Bundle();
		final Calendar c = Calendar.getInstance();
		// HOUR_OF_DAY runs from 0 to 23, so at 3 pm the fragment receives 15.
		args.putInt("hour", c.get(Calendar.HOUR_OF_DAY));
		args.putInt("minute", c.get(Calendar.MINUTE));

		timePicker.setArguments(args);
		timePicker.setListener(timeListener);
		// show dialog
		FragmentManager mgr = activity.getSupportFragmentManager();
		FragmentTransaction transaction = mgr.beginTransaction();
		// Added with no container id under tag "tim00", so the fragment is not placed into the
		// view passed to attachView.
		transaction.add(timePicker, "tim00");
		// Forbids addToBackStack on this transaction; calling it afterwards would throw
		// IllegalStateException.
		transaction.disallowAddToBackStack();
		transaction.commit();
	}

}
