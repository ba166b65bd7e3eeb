/*
 * Checked exception that carries only a message and adds nothing to Exception.
 */
package com.talrolix.blueduino.dbo;

public final class DataException extends Exception {
	public DataException(final String message) {
		super(message);
	}
}
