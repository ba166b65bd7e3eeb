/*
 * Declares no methods; it serves only as the type of a diff options object.
 */
package com.talrolix.blueduino.store;

public interface DiffOptions {

}
