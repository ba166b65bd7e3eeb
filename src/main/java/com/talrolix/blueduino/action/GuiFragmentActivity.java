package com.talrolix.blueduino.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.talrolix.ProgressListener;
import com.talrolix.blueduino.LayoutIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.config.BlueTab;
import com.talrolix.ui.dialog.IntentDialogFragment;

import de.talrolix.Log2;

/**
 * Hosts either a controller class named in the intent or an intent dialog and hands it a listener.
 */
public class GuiFragmentActivity extends FragmentActivity implements ConfigProvider {

	private IntentDialogFragment controller;

	private final ActivityConfigApplier configApplier = new ActivityConfigApplier();

	/**
	 * The listener closes this activity when the hosted controller reports a result.
	 */
	private ProgressListener listener = new ActivityFinisher(this);

	private ViewContextHolder viewHolder = null;

	@Override
	public final BlueTab getConfig() {
		// Null while a view holder is hosted instead of a dialog controller.
		return controller == null ? null : controller.getConfig();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get info
		final Intent intent = getIntent();
		// if there was none, we're done
		if (intent == null) {
			finish();
			return;
		}
		// an explicit finish request closes the activity shortly
		String layoutName = intent.getStringExtra("inflate");
		// An inflate extra of "finish" closes the activity after 150 ms and hosts nothing.
		if ("finish".equals(layoutName)) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					GuiFragmentActivity.this.finish();
				}
			}, 150);
			return;
		}
		final String controllerName = intent.getStringExtra("controller");
		// if there's a controller class name
		if (layoutName == null && controllerName != null) {
			try {
				// The class is loaded without initialising it. asSubclass throws
				// ClassCastException if it is not a ViewContextHolder, and that exception is not
				// caught.
				final Class<?> controllerClass = Class.forName(controllerName, false, getClassLoader());
				viewHolder = controllerClass.asSubclass(ViewContextHolder.class).newInstance();
				// set the layout and let it be initialized
				setContentView(LayoutIds.fragment_guifragmentactivity);
				viewHolder.attachView(this, null, ViewIds.guiFragmentContainer);
				viewHolder.setListener(listener);
			} catch (final ClassNotFoundException e) {
				Log2.logException(e);
			} catch (final InstantiationException e) {
				Log2.logException(e);
			} catch (final IllegalAccessException e) {
				Log2.logException(e);
			}
		} else {
			controller = IntentDialogFragment.newInstance(intent, listener);
			// The dialog tag includes the layout name; with a null name it reads "guiActionnull".
			controller.show(getSupportFragmentManager(), "guiAction" + layoutName);
		}
	}

	@Override
	protected void onDestroy() {
		if (viewHolder != null) {
			viewHolder.detachActivity(this);
		}
		super.onDestroy();
	}

}
