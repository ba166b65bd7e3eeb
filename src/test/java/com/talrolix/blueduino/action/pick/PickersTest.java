/*
 * Starts the date and time pickers the way macro expansion does and checks what they record.
 * startPicker expands the macro, which leaves the token [01] in the text and launches
 * GuiFragmentActivity; the test then builds that activity from the launched intent. A picked value
 * becomes one ActionProvider record named by the token, with the value as its description, and
 * pickedValue reads and consumes it. Cancelling records nothing, and each picker finishes its
 * activity either way.
 */
package com.talrolix.blueduino.action.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;

import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.action.ActionProvider;
import com.talrolix.blueduino.action.GuiFragmentActivity;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.text.TextProcessor;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The pickers as a [Name] macro starts them: the picked value replaces the token the macro left. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	private Context context;

	@Before
	public void loadActions() {
		context = RuntimeEnvironment.getApplication();
		final KeyLayoutDatabase database = KeyLayoutDatabase.getInstance(context);
		// Loads the US English actions so the Pick macros resolve during expansion.
		ShortcutRegistry.getInstance().load(database.getWritableDatabase(), Locale.US, false);
	}

	private GuiFragmentActivity startPicker(final String macro) {
		final TextProcessor processor = new TextProcessor(KeyLayoutDatabase.getInstance(context), ShortcutRegistry.getInstance());
		// The expanded text must be exactly the token, so the later record can be matched to the
		// place it replaces.
		assertEquals("[01]", processor.processText(context, macro, "", new TextRange(0), "").getText());
		final Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GuiFragmentActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the activity from the captured intent, so it gets the same extras the macro put
		// in.
		return Robolectric.buildActivity(GuiFragmentActivity.class, intent).setup().get();
	}

	private String pickedValue() {
		// Exactly one record is expected, and reading it also empties the queue for the next
		// check.
		final List<Profile> items = ActionProvider.getItems(context);
		assertEquals(1, items.size());
		assertEquals("[01]", items.get(0).getName());
		return items.get(0).getDescription();
	}

	/**
	 * Depth-first search for the first GridView under view that has an item-click listener;
	 * returns null when there is none.
	 */
	private static GridView findGrid(final View view) {
		if (view instanceof GridView && ((GridView) view).getOnItemClickListener() != null) {
			return (GridView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				final GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
				if (grid != null) {
					return grid;
				}
			}
		}
		return null;
	}

	@Test
	public void datePickerRecordsTheClickedDayAndFinishes() {
		final GuiFragmentActivity activity = startPicker("[PickDate]");
		final GridView grid = findGrid(activity.findViewById(ViewIds.guiFragmentContainer));
		// Clicks the cell at position 10; the resulting day varies, so only the yyyy-MM-dd shape
		// of the value is checked.
		grid.performItemClick(grid.getChildAt(10), 10, 10);
		ShadowLooper.idleMainLooper();
		assertTrue(pickedValue().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theDatePickerListsEachFormatOnceWhenItsViewIsBuiltAgain() {
		// Detaching and reattaching the fragment rebuilds its view, and the format spinner must
		// not gain duplicate entries.
		final FragmentManager fragments = startPicker("[PickDate]").getSupportFragmentManager();
		final Fragment calendar = fragments.findFragmentByTag("cal00");
		final int formats = ((Spinner) calendar.getView().findViewById(ViewIds.calduinoDateFormatting)).getCount();
		fragments.beginTransaction().detach(calendar).commitNow();
		fragments.beginTransaction().attach(calendar).commitNow();
		assertEquals(formats, ((Spinner) calendar.getView().findViewById(ViewIds.calduinoDateFormatting)).getCount());
	}

	@Test
	public void timePickerRecordsTheTimeAndFinishes() {
		final GuiFragmentActivity activity = startPicker("[PickTime]");
		final View dialog = activity.getSupportFragmentManager().findFragmentByTag("tim00").getView();
		// OK on the time dialog tagged "tim00" records the time shown, checked only for its HH:mm
		// shape.
		dialog.findViewById(ViewIds.pickerTimeOkButton).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(pickedValue().matches("\\d\\d:\\d\\d"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelledPickersRecordNothingAndFinish() {
		final GuiFragmentActivity time = startPicker("[PickTime]");
		((DialogFragment) time.getSupportFragmentManager().findFragmentByTag("tim00")).getDialog().cancel();
		// Cancelling the time dialog finishes without recording anything.
		ShadowLooper.idleMainLooper();
		assertTrue(time.isFinishing());

		final GuiFragmentActivity date = startPicker("[PickDate]");
		// Pressing back on the date picker finishes without recording either.
		date.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(date.isFinishing());
		// Both cancellations together leave the queue empty.
		assertTrue(ActionProvider.getItems(context).isEmpty());
	}
}
