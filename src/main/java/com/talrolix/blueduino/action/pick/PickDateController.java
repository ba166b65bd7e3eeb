/*
 * Hosts a date picker fragment in the container given to attachView, opening on the current month
 * and year. It hands the fragment a DateSelectListener that reads this controller's activity,
 * dialog and listener when a date is chosen. detachActivity removes the same fragment, so
 * attachView must run first to set dialog.
 */
package com.talrolix.blueduino.action.pick;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.roomorama.caldroid.CaldroidListener;
import com.talrolix.blueduino.action.GuiFragmentActivity;
import com.talrolix.blueduino.action.ViewContextHolder;
import com.talrolix.ui.dateformat.DateFormatPickerFragment;

import java.util.Calendar;

/**
 * Shows the date format picker fragment in the given container and removes it when its host is
 * destroyed.
 */
public class PickDateController extends ViewContextHolder {
	final CaldroidListener dateListener = new DateSelectListener(this);
	FragmentActivity activity;
	DateFormatPickerFragment dialog;

	@Override
	public final void detachActivity(FragmentActivity activity) {
		// remove the calendar fragment
		FragmentManager mgr = ((GuiFragmentActivity) activity).getSupportFragmentManager();
		FragmentTransaction transaction = mgr.beginTransaction();
		transaction.remove(dialog);
		// commitAllowingStateLoss lets the removal proceed even after the activity has saved its
		// state, as it may have during teardown.
		transaction.commitAllowingStateLoss();
		super.detachActivity(activity);
	}

	@Override
	public final void attachView(FragmentActivity activity, View view, int id) {
		GuiFragmentActivity act = ((GuiFragmentActivity) activity);
		super.attachView(act, view, id);
		this.activity = act;

		dialog = new DateFormatPickerFragment();

		final Bundle args = new Bundle();
		final Calendar c = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so 1 is added; in March MONTH is 2 and the fragment
		// receives 3.
		args.putInt("month", c.get(Calendar.MONTH) + 1);
		args.putInt("year", c.get(Calendar.YEAR));

		dialog.setArguments(args);
		dialog.setCaldroidListener(dateListener);

		// show dialog
		FragmentManager mgr = act.getSupportFragmentManager();
		FragmentTransaction transaction = mgr.beginTransaction();
		// replace puts the fragment into the container id passed to attachView under tag "cal00",
		// removing any fragment already in that container.
		transaction.replace(id, dialog, "cal00");
		transaction.commit();
	}

}
