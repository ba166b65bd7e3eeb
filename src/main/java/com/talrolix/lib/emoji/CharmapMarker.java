package com.talrolix.lib.emoji;

/**
 * Empty marker class of the charmap package.
 */
public final class CharmapMarker {
}
