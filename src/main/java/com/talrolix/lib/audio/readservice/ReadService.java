package com.talrolix.lib.audio.readservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talrolix.lib.audio.read.ReadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * This is the background service used to read queued text to the user.
 */
public class ReadService extends Service implements SensorEventListener, IReadService {
	private SensorManager									sensorManager;

	private float											lastX;

	private float											lastY;

	private float											lastZ;

	private long											lastSensorTime;

	boolean													ttsReady				= false;

	private boolean											readingEnabled			= true;

	private final OutgoingCallReceiver						outgoingCallReceiver	= new OutgoingCallReceiver(this);

	private final CallStateListener							phoneStateListener		= new CallStateListener(this);

	private final Map										splitTokens				= new HashMap();

	private final IBinder									binder					= new ServiceBinder(this);

	/**
	 * Requests arriving before TextToSpeech has finished its initialisation are held here until
	 * onInit.
	 */
	List													pendingRequests			= new ArrayList(2);

	/**
	 * Only the last spoken chunk carries this id, so progress callbacks for it mark the end of a
	 * message.
	 */
	private String											utteranceId = "utid";
	
	/**
	 * used to query address book and find sender
	 */
	private String lookupContactName(final String p_number) {
		// Looks the value up as a phone number; returns null when no contact matches or the query
		// is refused.
		Uri uri = null;
		Cursor cursor = null;
		try {
			// try using it as phone number
			uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(p_number));
			cursor = getContentResolver().query(uri, new String[] { android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			try {
				// The cursor is closed in the finally block even when a name is returned early.
				if (cursor.moveToFirst()) {
					final String name = cursor.getString(0);
					if (name != null) {
						return name;
					}
				}
			} finally {
				cursor.close();
			}

		} catch (final SecurityException e) {
			de.talrolix.ErrorLog.log(e);
		} catch (final IllegalArgumentException e) {
			de.talrolix.ErrorLog.log(e);
		}
		return null;
	}

	/**
	 * reads the text.
	 */
	private void speakText(final String text, final Locale p_locale) {
		// ensure that we watch for shaking feature if needed
		final Handler handler = new Handler();
		// The accelerometer listener is registered once and kept until releaseListeners clears
		// sensorManager.
		if (sensorManager == null) {
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME, handler);
		}
		// ensure that we watch for phone call states if needed
		final Context baseContext = getBaseContext();
		// Receivers are only registered when the matching permission is held; releaseListeners
		// checks the same permissions so register and unregister stay paired.
		if (hasPermission("android.permission.PROCESS_OUTGOING_CALLS")) {
			final IntentFilter outgoingFilter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
			baseContext.registerReceiver(outgoingCallReceiver, outgoingFilter);
		}
		if (hasPermission("android.permission.READ_PHONE_STATE")) {
			((TelephonyManager) baseContext.getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

		if (p_locale != null) {
			final int result = tts.isLanguageAvailable(p_locale);
			// An unsupported locale leaves the previously set language in place.
			if (result == TextToSpeech.LANG_COUNTRY_AVAILABLE || result == TextToSpeech.LANG_AVAILABLE) {
				tts.setLanguage(p_locale);
			}
		}

		tts.setOnUtteranceProgressListener(new TtsProgressListener(this));
		final HashMap params = new HashMap();

		// detect split-strings via regex, use | on each item
		final StringBuilder patternBuilder = new StringBuilder();
		for (final Object item : splitTokens.keySet()) {
			patternBuilder.append(Pattern.quote((String) item)).append("|");
		}
		if (splitTokens.isEmpty()) {
			// normal, simple speak; the id reports the end of the message
			params.put("utteranceId", utteranceId);
			tts.speak(text, TextToSpeech.QUEUE_ADD, params);
		} else {
			// Drops the trailing "|"; only valid when at least one token was appended.
			patternBuilder.setLength(patternBuilder.length() - 1);
			// With tokens "a" and "b" the result is "(\Qa\E|\Qb\E)", so tokens match literally.
			patternBuilder.insert(0, "(").append(")");
			final String tokenRegex = patternBuilder.toString();
			final Pattern tokenPattern = Pattern.compile(tokenRegex);
			final String[] findings = tokenPattern.split(text);
			int lastIndex = 0;
			for (int i = 0; i < findings.length; i++) {
				final String finding = findings[i];
				// Searching from lastIndex finds each piece in order; the gap before it is the
				// token that split consumed, which is spoken separately.
				final int firstIndexOf = text.indexOf(finding, lastIndex);
				// some text between splits
				if (firstIndexOf - lastIndex > 0) {
					final String substring = text.substring(lastIndex, firstIndexOf);
					tts.speak(substring, TextToSpeech.QUEUE_ADD, params);
				}
				// last element uses our identifier
				if (i == findings.length - 1) {
					// From here on the same map carries the id, so the trailing part spoken
					// afterwards carries it too.
					params.put("utteranceId", utteranceId);	
				}
				tts.speak(finding, TextToSpeech.QUEUE_ADD, params);
				lastIndex = firstIndexOf + finding.length();
			}
			// last part of message
			if (lastIndex < text.length()) {
				final String substring = text.substring(lastIndex);
				tts.speak(substring, TextToSpeech.QUEUE_ADD, params);
			}
		}
	}

	/**
	 * reads a request aloud unless the phone is silent or on vibrate.
	 */
	void processRequest(final ReadRequest p_readRequest) {
		final AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes drop the request entirely; it is not queued for later.
		switch (audio.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				return;
			case AudioManager.RINGER_MODE_VIBRATE:
				return;
			default:
				break;
		}
		// get the sender name
		final StringBuilder sb = new StringBuilder();
		// The looked-up name is not used; only the request text is spoken.
		lookupContactName(p_readRequest.getSender());
		if (p_readRequest.getText() != null) {
			// texts starting with "--" are not read at all
			if (p_readRequest.getText().startsWith("--")) {
				return;
			}
			sb.append(p_readRequest.getText());
		}
		final String message = sb.toString();
		// if we have reading capabilities, read the text ...
		Locale locale = null;
		String localeString = p_readRequest.getLocaleString();
		if (localeString != null) {
			final String[] parts = localeString.split("_");
			// A locale string such as "US_en" gives language "en" and country "US": the parts are
			// taken in reverse order.
			if (parts.length == 2) {
				locale = new Locale(parts[1], parts[0]);
			}
		}
		speakText(message, locale);
	}

	/**
	 * @return whether this package holds the given permission
	 */
	private boolean hasPermission(final String p_permission) {
		final Context baseContext = getBaseContext();
		return baseContext.getPackageManager().checkPermission(p_permission, baseContext.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	TextToSpeech													tts;

	/**
	 * unregisters the shake and call listeners.
	 */
	protected final void releaseListeners() {
		// Setting sensorManager to null lets the next speakText register the sensor again; until
		// then nothing is registered, so the end of a later queued message releases nothing.
		if (sensorManager == null) {
			return;
		}
		sensorManager.unregisterListener(this);
		sensorManager = null;
		final Context baseContext = getBaseContext();
		if (hasPermission("android.permission.PROCESS_OUTGOING_CALLS")) {
			baseContext.unregisterReceiver(outgoingCallReceiver);
		}
		if (hasPermission("android.permission.READ_PHONE_STATE")) {
			((TelephonyManager) baseContext.getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Queues up a request, is processed if tts is ready.
	 * 
	 * @see com.talrolix.lib.audio.read.ReadRequest
	 */
	@Override
	public final void queueRequest(final ReadRequest p_request) {
		// Before TTS is ready the request is kept; TtsInitListener drains the list later.
		if (!ttsReady) {
			pendingRequests.add(p_request);
		} else {
			processRequest(p_request);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.IInterface#asBinder()
	 */
	@Override
	public IBinder asBinder() {
		// Callers must use onBind, which returns a ReadServiceBinder.
		throw new RuntimeException("Cannot use this instance to obtain IBinder");
	}

	/**
	 * stops speaking.
	 */
	public final void stopSpeaking() {
		if (tts != null) {
			tts.stop();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
	 */
	@Override
	public void onAccuracyChanged(final Sensor p_sensor, final int p_accuracy) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(final Intent p_intent) {
		return new ReadServiceBinder(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("ReadService", "onCreate()");
		tts = new TextToSpeech(getApplicationContext(), new TtsInitListener(this));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		releaseListeners();
		if (tts != null) {
			tts.shutdown();
		}
		super.onDestroy();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
	 */
	@Override
	public void onSensorChanged(final SensorEvent p_event) {
		// handle tts discontinue by shaking
		if (p_event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Readings arriving within 100 ms of the last one handled are ignored.
			final long curTime = System.currentTimeMillis(); // only allow one update every 100ms.
			if ((curTime - lastSensorTime) > 100) {
				final long diffTime = (curTime - lastSensorTime);
				lastSensorTime = curTime;
				final float x = p_event.values[0];
				final float y = p_event.values[1];
				final float z = p_event.values[2];
				// Change of the axis sum scaled per ms; e.g. a change of 10 over 100 ms gives
				// 10/100*10000 = 1000, above 800, which stops speech.
				final float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
				if (speed > 800) {
					tts.stop();
				}
				lastX = x;
				lastY = y;
				lastZ = z;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// can enable/disable the service via this code on demand
		final String command = intent.getStringExtra("command");
		if ("disable".equals(command)) {
			tts.stop();
			readingEnabled = false;
		} else if ("enable".equals(command)) {
			readingEnabled = true;
		} else if ("stop".equals(command)) {
			tts.stop();
		}
		if (readingEnabled) {
			final Parcelable[] messageRequests = intent.getParcelableArrayExtra("readRequest");
			if (messageRequests != null) {
				for (Parcelable parcelable : messageRequests) {
					if (parcelable instanceof ReadRequest) {
						queueRequest((ReadRequest) parcelable);
					}
				}
			}
		}
		// Not restarted by the system after being killed; pending requests are lost.
		return START_NOT_STICKY;
	}

}
