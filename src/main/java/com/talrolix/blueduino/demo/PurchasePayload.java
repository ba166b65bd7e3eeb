package com.talrolix.blueduino.demo;

/**
 * Holds the payload of a purchase request.
 */
public final class PurchasePayload
{
	private final String payload;
	
	
	/**
	 * Null is accepted, and callers create one with null before any purchase.
	 */
	public PurchasePayload(final String payload) {
		this.payload = payload;
	}
}
