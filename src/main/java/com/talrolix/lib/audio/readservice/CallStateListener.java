package com.talrolix.lib.audio.readservice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens for call events such that ongoing speech is stopped when the phone rings.
 */
final class CallStateListener extends PhoneStateListener {

	final ReadService	service;

	CallStateListener(final ReadService p_service) {
		this.service = p_service;
	}

	@Override
	public final void onCallStateChanged(final int p_state, final String p_incomingNumber) {
		// Only ringing stops speech.
		if (TelephonyManager.CALL_STATE_RINGING == p_state) {
			service.stopSpeaking();
		}
	}
}
