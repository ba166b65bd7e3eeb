/*
 * Robolectric tests of ReadService, the service that speaks text through TextToSpeech. The first
 * test starts the service as the TextReader text action does, replays the intent that action
 * started, and checks the spoken text, its language and a later stop command. The second test
 * checks that the shake sensor listener and the outgoing-call receiver are registered only while
 * there is something to read. Both register PickContactActivityTest's Contacts provider under the
 * contacts authority.
 */
package com.talrolix.lib.audio.readservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.action.pick.PickContactActivityTest;
import com.talrolix.blueduino.action.spec.TextReader;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.lib.audio.read.ReadRequest;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ReadServiceTest {

	@Test
	public void readsTheSelectionInTheKeyboardLanguageUntilStopped() {
		final Context context = RuntimeEnvironment.getApplication();
		// "kl" holds the keyboard language; French is declared available, so the engine can be
		// switched to France's locale.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("kl", "FR_fr").commit();
		ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
		Robolectric.setupContentProvider(PickContactActivityTest.Contacts.class, ContactsContract.AUTHORITY);
		// The registry is loaded from the key layout database so the TextReader action can be
		// found by class name.
		ShortcutRegistry.getInstance().load(KeyLayoutDatabase.getInstance(context).getWritableDatabase(), Locale.US, false);
		assertTrue(ShortcutRegistry.getInstance().getTextActionByClassName(TextReader.class.getName())
				.processText(context, "please read this", null, new TextRange(16, 7, 16), "read this", 0, new AtomicInteger())
				.isCopied());

		// The action's result is a started service; its intent is replayed into buildService so
		// the service gets the same extras.
		final Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		final ServiceController<ReadService> controller = Robolectric.buildService(ReadService.class, intent).create().startCommand(0, 1);
		final ShadowTextToSpeech tts = Shadows.shadowOf(controller.get().tts);
		// the engine reports that it is ready
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// Nothing is spoken before onInit reports SUCCESS, so the text and language are checked
		// only after it.
		assertEquals("read this", tts.getLastSpokenText());
		assertEquals(Locale.FRANCE, tts.getCurrentLanguage());

		// The stop arrives as a second start command, with start id 2, carrying the extra
		// command=stop.
		controller.withIntent(new Intent().putExtra("command", "stop")).startCommand(0, 2);
		assertTrue(tts.isStopped());
	}

	private static ReadRequest request(final String text) {
		final ReadRequest request = new ReadRequest();
		request.setText(text);
		return request;
	}

	/** Whether the service still listens for shakes or outgoing calls. */
	private static boolean listening(final ReadService service) {
		final Context context = RuntimeEnvironment.getApplication();
		// Either a sensor listener registered for the service or any receiver for
		// NEW_OUTGOING_CALL counts as still listening.
		return Shadows.shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).hasListener(service)
				|| Shadows.shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
	}

	@Test
	public void releasesItsListenersWhenTheMessagesEndAndWhenDestroyed() {
		Robolectric.setupContentProvider(PickContactActivityTest.Contacts.class, ContactsContract.AUTHORITY);
		final ServiceController<ReadService> controller = Robolectric.buildService(ReadService.class,
				new Intent().putExtra("readRequest", new ReadRequest[] { request("one"), request("two") })).create().startCommand(0, 1);
		Shadows.shadowOf(controller.get().tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(listening(controller.get()));
		// both messages end
		ShadowLooper.idleMainLooper();
		assertFalse(listening(controller.get()));

		// destroyed while speaking
		controller.get().queueRequest(request("three"));
		assertTrue(listening(controller.get()));
		controller.get().onDestroy();
		assertFalse(listening(controller.get()));
	}
}
