package com.talrolix.lib.audio.readservice;

import com.talrolix.lib.audio.read.ReadRequest;

/**
 * Forwards binder calls to the service that created it.
 */
final class ReadServiceBinder extends ReadServiceStub {
	/**
	 * service the requests are passed to.
	 */
	final ReadService	service;

	/**
	 * @param readService
	 *            service the requests are passed to
	 */
	ReadServiceBinder(final ReadService readService) {
		this.service = readService;
	}

	@Override
	public final void queueRequest(final ReadRequest p_readRequest) {
		service.queueRequest(p_readRequest);
	}
}
