/*
 * Runs once the ReadService's TextToSpeech engine has initialized. It selects the device's default
 * locale if the engine supports it, marks the service ready, and then speaks each request queued
 * before that point.
 */
package com.talrolix.lib.audio.readservice;

import android.speech.tts.TextToSpeech;

import com.talrolix.lib.audio.read.ReadRequest;

import java.util.Iterator;
import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {

	final ReadService	service;

	TtsInitListener(final ReadService p_service) {
		this.service = p_service;
	}

	@Override
	public final void onInit(final int p_status) {
		final Locale locale = Locale.getDefault();
		final int found = service.tts.isLanguageAvailable(locale);
		if ((found == TextToSpeech.LANG_AVAILABLE) || (found == TextToSpeech.LANG_COUNTRY_AVAILABLE)) {
			service.tts.setLanguage(locale);
			new StringBuilder().append("Locale ").append(locale).append(" found");
		} else {
			new StringBuilder().append("Locale ").append(locale).append(" not found using default");
		}
		// Set before the pending list is drained, so that later requests go straight to
		// processRequest instead of the list.
		service.ttsReady = true;
		synchronized (service.pendingRequests) {
			if (!(service.pendingRequests.size() <= 0)) {
				final Iterator iterator = service.pendingRequests.iterator();
				while (iterator.hasNext()) {
					final ReadRequest requestObject = (ReadRequest) iterator.next();
					service.processRequest(requestObject);
				}
				service.pendingRequests.clear();
			}
		}
	}
}
