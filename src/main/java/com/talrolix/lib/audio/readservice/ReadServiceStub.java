/*
 * Binder side of IReadService for calls from another process: it registers itself under a
 * descriptor string, unpacks incoming transactions and hands the request to the subclass's
 * queueRequest. A queueRequest transaction carries a presence flag followed by the parceled
 * request, and the reply carries no exception, then the same flag and the request again.
 */
package com.talrolix.lib.audio.readservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.talrolix.lib.audio.read.ReadRequest;

/**
 * Remote-binder implementation of the interface shall be used in a different VM for the service.
 */
public abstract class ReadServiceStub extends Binder implements IReadService {

	private static final String	DESCRIPTOR					= "com.talrolix.lib.audio.readservice.IReadService";

	private static final int	TRANSACTION_queueRequest	= IBinder.FIRST_CALL_TRANSACTION;

	public ReadServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(final int code, final Parcel data, Parcel reply, final int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_queueRequest: {
				data.enforceInterface(DESCRIPTOR);
				ReadRequest request;
				// A zero flag means the caller sent null, and the subclass then receives null.
				if ((0 != data.readInt())) {
					request = (ReadRequest) ReadRequest.CREATOR.createFromParcel(data);
				} else {
					request = null;
				}
				this.queueRequest(request);
				reply.writeNoException();
				if ((null != request)) {
					reply.writeInt(1);
					request.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
