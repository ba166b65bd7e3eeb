/*
 * Starts the app in Robolectric the way a launcher would, then prints what its first screen shows.
 * start resolves the package's own MAIN/LAUNCHER activity, builds and sets it up, and drains the
 * main looper. print then walks the window's view tree depth-first and prints the class and text
 * of each visible, non-empty text view.
 */
package com.talrolix.blueduino.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): starts the manifest's launcher activity in Robolectric and prints the text
 * of each visible view. Not a test; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first resolved activity. With no launcher entry in the manifest the list is
		// empty and get(0) throws.
		final ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		final Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
		// Runs work posted during setup, so the printed tree reflects it.
		ShadowLooper.idleMainLooper();
		System.out.println("Started " + launcher.activityInfo.name + ", the screen shows:");
		// The walk starts at the decor view, so window chrome with text is printed along with the
		// activity's own layout.
		print(activity.getWindow().getDecorView());
	}

	public static void print(final View view) {
		// An invisible or gone view returns here, so its whole subtree is skipped even when its
		// children are visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped. A text view is still checked below as a group, so any children
		// it has are walked.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
