package com.talrolix.lib.audio.readservice;

import android.os.Binder;

/**
 * this class exposes the service object to callers.
 */
public final class ServiceBinder extends Binder {
	/**
	 * Holds the service so in-process callers can reach it directly.
	 */
	final ReadService	service;

	public ServiceBinder(final ReadService p_service) {
		this.service = p_service;
	}
}
