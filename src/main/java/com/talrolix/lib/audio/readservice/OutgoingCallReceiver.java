/*
 * Broadcast receiver that stops the ReadService's speech on any broadcast it receives; the service
 * registers it for outgoing calls while speaking.
 */
package com.talrolix.lib.audio.readservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops speaking when an outgoing call is detected.
 */
final class OutgoingCallReceiver extends BroadcastReceiver {
	final ReadService	service;

	OutgoingCallReceiver(final ReadService p_service) {
		this.service = p_service;
	}

	@Override
	public final void onReceive(final Context p_context, final Intent p_intent) {
		service.stopSpeaking();
	}
}
