package com.talrolix.keyboard;

import android.content.Context;
import android.media.AudioManager;

/**
 * Key feedback of the soft keys: plays the click sound effect chosen in the settings.
 */
public final class KeyboardSettings {
	private final Context context;
	private AudioManager audioManager;

	public KeyboardSettings(final Context context) {
		this.context = context;
	}

	/**
	 * Must run before playKeySound has any effect; until then audioManager is null and every key
	 * stays silent.
	 */
	public void init() {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * @param effectType one of the AudioManager FX_* sound effect types
	 */
	public void playKeySound(final int effectType) {
		if (audioManager != null) {
			audioManager.playSoundEffect(effectType);
		}
	}
}
