package com.talrolix.blueduino;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ListFragment;

import com.talrolix.util.MarketDevices;

/**
 * Base of the shortcut lists, with the feedback actions they offer: rating the app in its store
 * and writing to the developers.
 */
public abstract class ShortcutListBaseFragment extends ListFragment {

	/**
	 * Opens the app's page in the store of this device.
	 */
	public static void rateApp(final Activity activity) {
		// The link comes from a string resource. The device decides which store handles it.
		MarketDevices.getMarketDevice(activity).redirectToAppStore(activity, activity.getString(StringIds.app_market_link));
	}

	/**
	 * Starts an e-mail to the given address with the given subject.
	 */
	public static void sendFeedbackEmail(final Activity activity, final String to, final String subject) {
		// The mailto scheme limits the chooser to mail apps. The address is the scheme-specific
		// part, with no fragment.
		final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The chooser is shown every time, titled with the feedback string.
		activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds.dlgFeedbackTitle)));
	}
}
