/*
 * When any utterance finishes or fails, asks the ReadService to unregister its shake sensor and
 * call listeners; speakText registers them again for the next message.
 */
package com.talrolix.lib.audio.readservice;

import android.speech.tts.UtteranceProgressListener;

final class TtsProgressListener extends UtteranceProgressListener {

	final ReadService	service;

	TtsProgressListener(final ReadService p_service) {
		this.service = p_service;
	}

	@Override
	public final void onDone(final String utteranceId) {
		service.releaseListeners();
	}

	@Override
	public final void onError(final String utteranceId) {
		service.releaseListeners();
	}

	@Override
	public final void onStart(final String utteranceId) {
	}
}
