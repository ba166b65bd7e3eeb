package de.talrolix.seife.marker;

/**
 * A marker interface.
 * 
 */
public interface Marker {
}
