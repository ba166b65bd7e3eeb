package com.talrolix.lib;

/**
 * Empty marker class of the library.
 */
public final class LibMarker {
}
