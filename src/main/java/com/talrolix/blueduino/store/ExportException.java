/*
 * A checked exception that wraps the cause of a failed entity export.
 */
package com.talrolix.blueduino.store;

public final class ExportException extends Exception {

	public ExportException(Throwable cause) {
		super(cause);
	}

}
