/*
 * Declares no methods, so it marks types without adding behaviour.
 */
package com.talrolix.blueduino.predict;

public interface Marker {
}
