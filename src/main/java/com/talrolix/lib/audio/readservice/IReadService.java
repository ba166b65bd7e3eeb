package com.talrolix.lib.audio.readservice;

import android.os.IInterface;

import com.talrolix.lib.audio.read.ReadRequest;

/**
 * Interface of the read service.
 */
public interface IReadService extends IInterface {
	/**
	 * Called from the binder transaction as well as from onStartCommand.
	 */
	public void queueRequest(ReadRequest p_readRequest);
}
